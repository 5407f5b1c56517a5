/*
 * Bitmap-load callback that finds the view carrying the load's tag under the current list view,
 * resizes it through setLogoSize and then shows the bitmap; if no view carries the tag or the
 * bitmap is null, nothing happens.
 */
package com.brinetor.wevip.main.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class ImageTagListener implements BitmapLoadCallback {

    final CBScrollListView owner;

    ImageTagListener(final CBScrollListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, final String tag) {
        final ImageView iv = (ImageView) CBScrollListView.currentInstance.findViewWithTag(tag);
        if (iv != null && bitmap != null) {
            CBScrollListView.setLogoSize(bitmap, iv);
            iv.setImageBitmap(bitmap);
        }
    }
}
