/*
 * Renders text as a QR code or a Code 128 barcode using the ZXing writers. Each set cell of the
 * resulting bit matrix is copied as a black pixel into an ARGB_8888 bitmap of the matrix's size.
 */
package com.brinetor.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.EncodeHintType;

import java.util.Hashtable;

public final class QrCodeUtil {
	public static Bitmap encodeQrCode(String src, int size) throws com.google.zxing.WriterException {
		Hashtable hints = new Hashtable();
		// The UTF-8 hint lets non-ASCII text be encoded. The barcode method passes no hints.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
				src, com.google.zxing.BarcodeFormat.QR_CODE,
				size, size, hints);
		// The bitmap takes its dimensions from the matrix rather than from size, because the
		// writer can return a matrix larger than requested.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Entries start at 0, which is fully transparent. Only dark cells are drawn, and light
		// areas show whatever lies behind the bitmap.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// The index is row-major. With width 200, cell (3, 2) lands at 2 * 200 + 3 =
					// 403.
					pixels[y * width + x] = Color.BLACK;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	public static Bitmap encodeBarcode(String src, int size, int size2) throws com.google.zxing.WriterException {
		com.google.zxing.MultiFormatWriter writer = new com.google.zxing.MultiFormatWriter();
		com.google.zxing.common.BitMatrix matrix = writer.encode(src,
				com.google.zxing.BarcodeFormat.CODE_128, size, size2);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = Color.BLACK;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
