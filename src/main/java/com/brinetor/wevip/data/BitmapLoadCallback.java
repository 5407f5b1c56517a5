/*
 * Receives the result of an asynchronous ImageLoader download, with a null bitmap when it failed.
 */
package com.brinetor.wevip.data;

import android.graphics.Bitmap;

public abstract interface BitmapLoadCallback {
	public abstract void onImageLoaded(Bitmap bitmap, String url);
}
