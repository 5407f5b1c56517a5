package com.brinetor.wevip.main;

import android.graphics.Bitmap;

/**
 * Puts the company logo on the full-screen card once it has loaded.
 */
final class LogoLoadCallback implements com.brinetor.wevip.data.BitmapLoadCallback {
	final CardFullScreenActivity activity;

	LogoLoadCallback(CardFullScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if (bitmap != null) {
			CardFullScreenActivity.resizeLogoView(bitmap, activity.busImage);
			activity.busImage.setImageBitmap(bitmap);
		}
	}
}
