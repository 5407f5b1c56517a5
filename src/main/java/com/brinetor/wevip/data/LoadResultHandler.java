/*
 * Delivers a DownloadTask result to the callback on the Looper thread this handler was built on.
 * On success it drops the URL's retry entry, so a later miss starts with a fresh budget of three.
 */
package com.brinetor.wevip.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LoadResultHandler extends Handler {
	final ImageLoader owner;
	private final BitmapLoadCallback listener;
	private final String url;

	LoadResultHandler(final ImageLoader imageLoader, BitmapLoadCallback callback, String url) {
		owner = imageLoader;
		listener = callback;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		listener.onImageLoaded((Bitmap) msg.obj, this.url);
		if (msg.obj != null) {
			owner.retryCounts.remove(this.url);
		}
	}
}
