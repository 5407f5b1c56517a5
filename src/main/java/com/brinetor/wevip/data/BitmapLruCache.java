package com.brinetor.wevip.data;

import android.graphics.Bitmap;
import android.support.v4.b.g;

final class BitmapLruCache extends g {
	final ImageLoader owner;

	BitmapLruCache(final ImageLoader imageLoader, int size) {
		super(size);
		owner = imageLoader;
	}

	/**
	 * Bitmap size in bytes is row bytes × height, e.g. 400 × 100 = 40,000.
	 */
	@Override
	protected final int b(Object object) {
		Bitmap img = ((Bitmap) object);
		return img.getRowBytes() * img.getHeight();
	}
}
