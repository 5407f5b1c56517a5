/*
 * Resizes a row's picture when an asynchronous image load finishes. It applies only a non-null
 * bitmap whose URL matches the one this callback was created with.
 */
package com.brinetor.wevip.activities;

import android.graphics.Bitmap;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class PictureCallback implements BitmapLoadCallback {
	private final String url;
	private final ActivityViewHolder holder;
	final ActivityListAdapter adapter;

	PictureCallback(ActivityListAdapter adapter, String url, ActivityViewHolder holder) {
		this.adapter = adapter;
		this.url = url;
		this.holder = holder;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		// A callback for any other URL, or with a null bitmap, leaves the row unchanged.
		if (bitmap != null && url.equals(this.url)) {
			ActivityListAdapter.fitPicture(bitmap, holder.picture,
					holder.progressLayout);
		}
	}
}
