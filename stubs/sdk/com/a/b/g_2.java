// Stands in for ZXing's com.google.zxing.EncodeHintType under the shrunk name com.a.b.g_2.
package com.a.b;

import com.google.zxing.EncodeHintType;

public enum g_2 {
	CHARACTER_SET;

	public final EncodeHintType real() {
		return EncodeHintType.valueOf(name());
	}
}
