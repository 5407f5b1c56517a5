/*
 * Bitmap-load callback that finds the image view carrying the load's tag under the current list
 * view and sets the bitmap without resizing it; a missing view or null bitmap is ignored.
 */
package com.brinetor.wevip.main.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class ImageViewUpdateListener implements BitmapLoadCallback {

    final CBScrollListView owner;

    ImageViewUpdateListener(final CBScrollListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, final String tag) {
        final ImageView iv = (ImageView) CBScrollListView.currentInstance.findViewWithTag(tag);
        if (iv != null && bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
    }

}
