/*
 * Image-load callback for the close-card letter view. It finds the ImageView under rootLayout that
 * carries the loaded tag and shows the bitmap there.
 */
package com.brinetor.wevip.main.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class CloseCardBitmapListener implements BitmapLoadCallback {
    final CBCloseCardLetterView letterView;

    CloseCardBitmapListener(CBCloseCardLetterView letterView) {
        this.letterView = letterView;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String tag) {
        ImageView imageView = (ImageView) letterView.rootLayout.findViewWithTag(tag);
        // A load whose tag matches no view, or that yields a null bitmap, changes nothing.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
