package com.brinetor.wevip.cardmain;

import android.graphics.Bitmap;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class ActivateLogoCallback implements BitmapLoadCallback {

    final ActivateCardActivity activity;

    ActivateLogoCallback(ActivateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
        // A null bitmap is ignored and the current logo stays. Otherwise it is sized the same way
        // as the immediate load in onCreate.
        if (bitmap != null) {
            ActivateCardActivity.fitLogo(bitmap, activity.logoView);
            this.activity.logoView.setImageBitmap(bitmap);
        }
    }
}
