/*
 * Receives a header bitmap loaded later and, when it is non-null and its path matches the url this
 * callback was made for, resizes the header image to screen width and shows it; other bitmaps are
 * ignored.
 */
package com.brinetor.wevip.activities;

import android.graphics.Bitmap;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class ActivityImageCallback implements BitmapLoadCallback{
	final ActivitiesDetailAdapter adapter;
	private final String imageUrl;
	private final ViewHolder holder;
	ActivityImageCallback(ActivitiesDetailAdapter adapter, String imageUrl, ViewHolder holder){
		this.adapter = adapter;
		this.imageUrl = imageUrl;
		this.holder = holder;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap , String path) {
		if(bitmap == null) return;
		if (path.equals(imageUrl)) {
			ActivitiesDetailAdapter.scaleBitmapToWidth(bitmap, holder.activityImage);
		}
		
	}
	
}
