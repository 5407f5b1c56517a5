/*
 * Receives the card logo bitmap from the image loader and fits it to the header's logo view. The
 * logo is 32dp high, its width is scaled by the bitmap's aspect ratio, and it is set as the view's
 * background.
 */
package com.brinetor.wevip.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.brinetor.wevip.data.BitmapLoadCallback;

/**
 * 卡片logo图片加载完成的回调
 */
final class LogoImageCallback implements BitmapLoadCallback {
	private final ImageView logoView;
	final ConsumeDetailAdapter adapter;

	LogoImageCallback(ConsumeDetailAdapter adapter, ImageView logoView) {
		this.adapter = adapter;
		this.logoView = logoView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		// A null bitmap leaves the view unchanged. The width comes from the height: 48px high with
		// a 300x100 image gives 144px wide.
		if (bitmap != null) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			int height = adapter.dpToPx(32);
			int width = height * bitmapDrawable.getIntrinsicWidth()
					/ bitmapDrawable.getIntrinsicHeight();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				logoView.setBackground(bitmapDrawable);
			} else {
				logoView.setBackgroundDrawable(bitmapDrawable);
			}

			LayoutParams layoutParams = (LayoutParams) logoView
					.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			logoView.setLayoutParams(layoutParams);
		}
	}

}
