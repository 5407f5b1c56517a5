/*
 * Receives an asynchronously loaded bitmap and, only when both the bitmap and the activity's
 * businessImage view exist, sizes the view to the image through resizeImage before showing it.
 */
package com.brinetor.wevip.send;

import android.graphics.Bitmap;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class CardDetailLogoCallback implements BitmapLoadCallback {

    final SendCardDetailActivity activity;

    CardDetailLogoCallback(SendCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(Bitmap image, String url) {
        if (image != null && activity.businessImage != null) {
        	activity.resizeImage(image, activity.businessImage);
            activity.businessImage.setImageBitmap(image);
        }
    }
}
