package com.brinetor.wevip.main.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

/**
 * Bitmaps arrive with a tag string. The view is found by that tag, so a tag not found under self,
 * or a null bitmap, is ignored.
 */
final class OpenCardBitmapListener implements BitmapLoadCallback {
    final CBOpenCardLetterView letterView;

    OpenCardBitmapListener(CBOpenCardLetterView cbopencardletterview) {
        letterView = cbopencardletterview;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String s) {
        ImageView imageview = (ImageView) letterView.self.findViewWithTag(s);
        if (imageview != null && bitmap != null)
            imageview.setImageBitmap(bitmap);
    }
}
