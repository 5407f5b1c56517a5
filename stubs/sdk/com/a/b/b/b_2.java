// Stands in for ZXing's com.google.zxing.common.BitMatrix under the shrunk name com.a.b.b.b_2: wraps the real matrix.
package com.a.b.b;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
	private final BitMatrix matrix;

	public b_2(BitMatrix matrix) {
		this.matrix = matrix;
	}

	public final int f() {
		return matrix.getWidth();
	}

	public final int g() {
		return matrix.getHeight();
	}

	public final boolean a(int x, int y) {
		return matrix.get(x, y);
	}
}
