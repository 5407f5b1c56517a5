package com.brinetor.wevip.send;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.BitmapLoadCallback;

/**
 * Applies a company logo once it arrives, sizing it the same way as in getView.
 */
final class CardLogoCallback implements BitmapLoadCallback
{
    final CardCompanyAdapter adapter;
    private final View parentView;
    
    CardLogoCallback(final CardCompanyAdapter adapter, final View parentView) {
        this.adapter = adapter;
        this.parentView = parentView;
        this.parentView.setTag(R.id.card_image, this);
    }
    
    @Override
    public final void onImageLoaded(final Bitmap bitmap, final String s) {
        // The image view is found through the row, so the logo is only applied while the row
        // still belongs to this load.
        if (this.parentView.getTag(R.id.card_image) != this) {
            return;
        }
        final ImageView imageView = (ImageView)this.parentView.findViewById(R.id.card_image);
        if (bitmap != null && imageView != null) {
            CardCompanyAdapter.adjustLogoSize(bitmap, imageView);
            imageView.setImageBitmap(bitmap);
        }
    }
}
