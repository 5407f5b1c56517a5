// Stands in for ZXing's com.google.zxing.MultiFormatWriter under the shrunk name com.a.b.k: hands on to the real writer.
package com.a.b;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

public final class k {
	public final com.a.b.b.b_2 a(String contents, a_2 format, int width, int height) throws u_2 {
		try {
			return new com.a.b.b.b_2(new MultiFormatWriter().encode(contents, format.real(), width, height));
		} catch (WriterException e) {
			throw new u_2(e);
		}
	}
}
