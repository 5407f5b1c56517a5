/*
 * Receives the result of an avatar bitmap load. When a bitmap arrives, it becomes the background
 * of the settings activity's photo view; a null bitmap leaves that background unchanged.
 */
package com.brinetor.wevip.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class AvatarLoadCallback implements BitmapLoadCallback {
	final SettingMainActivity activity;
	
	AvatarLoadCallback(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }
	
	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if (bitmap != null) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
	        // setBackground exists only from API 16 (Jelly Bean), so older devices use
	        // setBackgroundDrawable.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	            activity.photoImage.setBackground(bitmapDrawable);
	        else
	            activity.photoImage.setBackgroundDrawable(bitmapDrawable);
		}
	}

}
