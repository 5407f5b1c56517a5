/*
 * Shows a loaded logo on a SendCardPayActivity. When both the bitmap and logoImage exist,
 * scaleImageView sizes the view first, and then the bitmap is set.
 */
package com.brinetor.wevip.send;

import android.graphics.Bitmap;

/**
 * 加载图片回调
 * 
 */
final class PayBitmapLoadCallback implements com.brinetor.wevip.data.BitmapLoadCallback {
	final SendCardPayActivity host;

	PayBitmapLoadCallback(SendCardPayActivity activity) {
		this.host = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		if (bitmap != null && host.logoImage != null) {
			SendCardPayActivity.scaleImageView(bitmap, host.logoImage);
			host.logoImage.setImageBitmap(bitmap);
		}
	}

}
