/*
 * Image-load callback for the open-card letter view. It looks up the ImageView under
 * letterView.self that carries the loaded tag and sets the bitmap, skipping a missing view or a
 * null bitmap.
 */
package com.brinetor.wevip.main.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class OpenCardBitmapListener implements BitmapLoadCallback {
    final CBOpenCardLetterView letterView;

    OpenCardBitmapListener(CBOpenCardLetterView letterView) {
        this.letterView = letterView;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String tag) {
        ImageView imageView = (ImageView) letterView.self.findViewWithTag(tag);
        if (imageView != null && bitmap != null)
            imageView.setImageBitmap(bitmap);
    }
}
