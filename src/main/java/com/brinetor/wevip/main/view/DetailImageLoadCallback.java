package com.brinetor.wevip.main.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

/**
 * puts a loaded bitmap into the image view tagged with its key
 */
final class DetailImageLoadCallback implements BitmapLoadCallback {
	final CBHomeDetailScrollView detailView;

	DetailImageLoadCallback(CBHomeDetailScrollView detailView) {
		this.detailView = detailView;
	}

	public void onImageLoaded(Bitmap paramBitmap, String paramString) {
		// a view no longer carrying this tag is not found, and the bitmap is then dropped
		ImageView localImageView = (ImageView) this.detailView.self
				.findViewWithTag(paramString);
		if ((localImageView != null) && (paramBitmap != null)) {
			// fitLogo is applied before the bitmap is set
			CBHomeDetailScrollView.fitLogo(paramBitmap, localImageView);
			localImageView.setImageBitmap(paramBitmap);
		}
	}
}
