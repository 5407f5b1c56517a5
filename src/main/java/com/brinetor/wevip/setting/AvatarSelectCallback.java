/*
 * Receives a chosen photo, keeps its bitmap on the settings activity, and starts an avatar upload
 * request while a progress dialog is shown.
 */
package com.brinetor.wevip.setting;

import android.graphics.Bitmap;

import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.request.UploadAvatarRequest;
import com.brinetor.wevip.data.PhotoResultListener;

final class AvatarSelectCallback implements PhotoResultListener {
	final SettingMainActivity activity;
	
	AvatarSelectCallback(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }

	@Override
	public final void onPhotoResult(String path, Bitmap bitmap) {
        // A null or empty path means no photo came back, so the stored bitmap stays as it was and
        // nothing is uploaded.
        if(path != null && !"".equals(path))
        {
        	activity.photoBitmap = bitmap;
        	
            UploadAvatarRequest uploadRequest = (UploadAvatarRequest)HttpTaskFactory.getInstance().createTask(52);
            uploadRequest.setAvatar(activity.photoBitmap);
            // The bitmap goes in through setAvatar, and the parameter array stays empty.
            uploadRequest.setParams(new String[0]);
            activity.showProgressDialog();
            HttpTaskFactory.getInstance().execute(uploadRequest);
        }
	}
}
