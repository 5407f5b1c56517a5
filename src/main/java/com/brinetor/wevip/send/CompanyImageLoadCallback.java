/*
 * Shows a loaded company bitmap on a SendCardFriendLayout. It acts only when both the bitmap and
 * the layout's companyImage view exist, and it resizes the view with fitImageSize before setting
 * the bitmap.
 */
package com.brinetor.wevip.send;

import android.graphics.Bitmap;

/**
 * 加载图片回调
 * 
 */
final class CompanyImageLoadCallback implements com.brinetor.wevip.data.BitmapLoadCallback {
	final SendCardFriendLayout host;

	CompanyImageLoadCallback(SendCardFriendLayout layout) {
		this.host = layout;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		if (bitmap != null && host.companyImage != null) {
			// The view is sized to the bitmap first, so the image is drawn at its final dimensions
			// when set.
			SendCardFriendLayout.fitImageSize(bitmap, host.companyImage);
			host.companyImage.setImageBitmap(bitmap);
		}
	}

}
