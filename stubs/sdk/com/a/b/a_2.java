// Stands in for ZXing's com.google.zxing.BarcodeFormat under the shrunk name com.a.b.a_2.
package com.a.b;

import com.google.zxing.BarcodeFormat;

public enum a_2 {
	CODE_128, QR_CODE;

	public final BarcodeFormat real() {
		return BarcodeFormat.valueOf(name());
	}
}
