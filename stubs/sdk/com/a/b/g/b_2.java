// Stands in for ZXing's com.google.zxing.qrcode.QRCodeWriter under the shrunk name com.a.b.g.b_2: hands on to the real writer.
package com.a.b.g;

import com.a.b.a_2;
import com.a.b.g_2;
import com.a.b.u_2;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public final class b_2 {
	public final com.a.b.b.b_2 a(String contents, a_2 format, int width, int height, Map<?, ?> hints) throws u_2 {
		Map<EncodeHintType, Object> realHints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		for (Map.Entry<?, ?> hint : hints.entrySet()) {
			realHints.put(((g_2) hint.getKey()).real(), hint.getValue());
		}
		try {
			return new com.a.b.b.b_2(new QRCodeWriter().encode(contents, format.real(), width, height, realHints));
		} catch (WriterException e) {
			throw new u_2(e);
		}
	}
}
