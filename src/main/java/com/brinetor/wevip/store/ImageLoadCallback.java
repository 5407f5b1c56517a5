/*
 * Receives a bitmap that loaded later for one carousel page and puts it into that page's
 * ImageView. A null bitmap leaves the default image set by the adapter in place.
 */
package com.brinetor.wevip.store;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class ImageLoadCallback implements BitmapLoadCallback {
	private final ImageView imageView;
	final StoreImageAdapter adapter;

	ImageLoadCallback(StoreImageAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imagePath) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
