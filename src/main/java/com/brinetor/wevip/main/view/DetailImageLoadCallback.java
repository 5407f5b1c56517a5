/*
 * Puts a loaded bitmap into the image view inside the detail view whose tag equals the load's tag
 * string.
 */
package com.brinetor.wevip.main.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class DetailImageLoadCallback implements BitmapLoadCallback {
	final CBHomeDetailScrollView detailView;

	DetailImageLoadCallback(CBHomeDetailScrollView detailView) {
		this.detailView = detailView;
	}

	public void onImageLoaded(Bitmap bitmap, String tag) {
		ImageView imageView = (ImageView) this.detailView.self
				.findViewWithTag(tag);
		// If no view carries the tag or the load gave no bitmap, nothing is set.
		if ((imageView != null) && (bitmap != null)) {
			CBHomeDetailScrollView.fitLogo(bitmap, imageView);
			imageView.setImageBitmap(bitmap);
		}
	}
}
