/*
 * Delivers a store logo loaded in the background to the right row. It looks up the ImageView
 * inside the row whose tag equals the loaded URL, and only if both the bitmap and that view exist
 * does it fit and show the image.
 */
package com.brinetor.wevip.send;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class LogoLoadCallback implements BitmapLoadCallback {

    final StoreCardAdapter adapter;
	private final View itemView;

	LogoLoadCallback(StoreCardAdapter storeCardAdapter, View convertView) {
		super();
		adapter = storeCardAdapter;
		itemView = convertView;
	}

	@Override
    public final void onImageLoaded(Bitmap logo, String tag) {
        ImageView view = (ImageView) itemView.findViewWithTag(tag);
        if (logo != null && view != null) {
        	adapter.activity.fitImageView(logo, view);
            view.setImageBitmap(logo);
        }
    }
}
