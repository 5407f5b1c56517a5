/*
 * LRU cache of bitmaps measured in bytes rather than in entries, so the size passed to the
 * constructor is a byte budget.
 */
package com.brinetor.wevip.data;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageLoader owner;

	BitmapLruCache(final ImageLoader imageLoader, int size) {
		super(size);
		owner = imageLoader;
	}

	@Override
	protected final int sizeOf(String key, Bitmap img) {
		// For example, a 100 by 100 ARGB_8888 bitmap has 400-byte rows and counts as 40,000.
		return img.getRowBytes() * img.getHeight();
	}
}
