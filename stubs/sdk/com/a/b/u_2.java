// Stands in for ZXing's com.google.zxing.WriterException under the shrunk name com.a.b.u_2: wraps the real one.
package com.a.b;

public final class u_2 extends Exception {
	public u_2(Throwable cause) {
		super(cause);
	}
}
