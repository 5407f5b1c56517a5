package com.brinetor.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member code is drawn through the ZXing adapters; reading the picture back gives the code. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {

	public static String read(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Transparent background reads as white, as it shows on the screen.
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = (pixels[i] >>> 24) == 0 ? 0xffffffff : pixels[i];
		}
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(w, h, pixels))), Map.of(DecodeHintType.TRY_HARDER, true)).getText();
	}

	@Test
	public void qrAndBarcodeCarryTheCode() throws Exception {
		assertEquals("会员 8800123", read(QrCodeUtil.encodeQrCode("会员 8800123", 240)));
		assertEquals("8800123456", read(QrCodeUtil.encodeBarcode("8800123456", 400, 120)));
	}
}
