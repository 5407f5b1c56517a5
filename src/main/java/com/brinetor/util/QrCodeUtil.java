package com.brinetor.util;

import android.graphics.Bitmap;

import com.a.b.g_2;

import java.util.Hashtable;

public final class QrCodeUtil {
	public static Bitmap encodeQrCode(String src, int size) throws com.a.b.u_2 {
		Hashtable hints = new Hashtable();
		// UTF-8 hint for encoding non-ASCII text.
		hints.put(g_2.CHARACTER_SET, "utf-8");
		com.a.b.b.b_2 matrix = new com.a.b.g.b_2().a(
				src, com.a.b.a_2.QR_CODE,
				size, size, hints);
		int width = matrix.f();
		int height = matrix.g();
		// New int arrays hold 0, which is fully transparent. Only set modules become opaque black,
		// and the background stays transparent.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.a(x, y)) {
					// Row-major index: with width 200, x=5 and y=3 give 605.
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	public static Bitmap encodeBarcode(String src, int size, int size2) throws com.a.b.u_2 {
		com.a.b.k writer = new com.a.b.k();
		com.a.b.b.b_2 matrix = writer.a(src,
				com.a.b.a_2.CODE_128, size, size2);
		int width = matrix.f();
		int height = matrix.g();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.a(x, y)) {
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
