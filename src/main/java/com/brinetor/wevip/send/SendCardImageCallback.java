/*
 * Takes a loaded bitmap and, unless the bitmap or the activity's company image view is null, sizes
 * the view with fitImageView and then shows the bitmap; the key is ignored.
 */
package com.brinetor.wevip.send;

import android.graphics.Bitmap;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class SendCardImageCallback implements BitmapLoadCallback {

	SendCardImageCallback(SendCardFriendActivity sendCardActivity) {
		this.activity = sendCardActivity;
	}

	final SendCardFriendActivity activity;

	@Override
	public final void onImageLoaded(Bitmap bitmap, String key) {
		if (bitmap == null || activity.companyImageView == null) {
			return;
		}
		SendCardFriendActivity.fitImageView(bitmap, activity.companyImageView);
		activity.companyImageView.setImageBitmap(bitmap);
	}

}
