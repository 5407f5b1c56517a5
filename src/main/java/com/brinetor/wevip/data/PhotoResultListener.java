/*
 * Receives a PhotoPicker outcome: the saved file path and the cropped bitmap, or null for both
 * when the flow failed.
 */
package com.brinetor.wevip.data;

import android.graphics.Bitmap;

public interface PhotoResultListener {
	public void onPhotoResult(String file, Bitmap bitmap); 
}
