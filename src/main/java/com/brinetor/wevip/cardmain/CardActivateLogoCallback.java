package com.brinetor.wevip.cardmain;

import android.graphics.Bitmap;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class CardActivateLogoCallback implements BitmapLoadCallback {

    final CardActivateActivity activity;

    CardActivateLogoCallback(CardActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
        // A null bitmap is ignored and the current logo stays. Otherwise it is fitted to the same
        // 80x40 box used in onCreate.
        if (bitmap != null) {
            CardActivateActivity.fitLogo(bitmap, activity.logoView);
            this.activity.logoView.setImageBitmap(bitmap);
        }
    }
}
