package com.brinetor.wevip.boutique;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

/**
 * Puts a loaded bitmap into the view it was made for. A null result, or a view since tagged with
 * another url, leaves the view unchanged.
 */
final class BitmapCallback implements BitmapLoadCallback {

    final StoreListAdapter adapter;

    private final ImageView imageView;

    BitmapCallback(final StoreListAdapter adapter, final ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null && url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
