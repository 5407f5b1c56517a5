/*
 * Sets PersonalActivity's avatar button background once ImageLoader finishes loading the user's
 * photo, replacing whatever loadProfile set at the time of the request.
 */
package com.brinetor.wevip.personal;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.brinetor.wevip.data.BitmapLoadCallback;

/**
 * The Class AvatarImageCallback.
 */
final class AvatarImageCallback implements BitmapLoadCallback {

    /**
     * The activity.
     */
    final PersonalActivity activity;
    
    /**
     * Instantiates a new avatar image callback.
     * 
     * @param activity the activity
     */
    AvatarImageCallback(final PersonalActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.brinetor.wevip.data.BitmapLoadCallback#onImageLoaded(android.graphics.
     * Bitmap, java.lang.String)
     */
    @SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override()
    public final void onImageLoaded(final Bitmap imageBitmap, final String imageUrl) {
        // A null bitmap leaves the existing background unchanged.
        if (imageBitmap != null) {
			final BitmapDrawable bd = new BitmapDrawable(imageBitmap);
            // setBackground exists from Jelly Bean on; older releases use the deprecated
            // setBackgroundDrawable, which is why both lint and deprecation warnings are
            // suppressed.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            	activity.avatarButton.setBackground(bd);
            } else {
            	activity.avatarButton.setBackgroundDrawable(bd);
            }
        }
		
    }
}
