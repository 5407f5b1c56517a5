/*
 * Bitmap-load callback whose onImageLoaded ignores both the bitmap and the tag, so no view is
 * updated when a load finishes.
 */
package com.brinetor.wevip.main.view;

import android.graphics.Bitmap;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class NoopImageListener implements BitmapLoadCallback {

    final CBScrollListView owner;

    NoopImageListener(final CBScrollListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, final String tag) {
    }

}
