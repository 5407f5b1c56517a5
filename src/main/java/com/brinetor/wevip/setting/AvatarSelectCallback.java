package com.brinetor.wevip.setting;

import android.graphics.Bitmap;

import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.request.UploadAvatarRequest;
import com.brinetor.wevip.data.PhotoResultListener;

final class AvatarSelectCallback implements PhotoResultListener {
	final SettingMainActivity activity;
	
	AvatarSelectCallback(SettingMainActivity settingmainactivity)
    {
        super();
        activity = settingmainactivity;
    }

	@Override
	public final void onPhotoResult(String path, Bitmap bitmap) {
        // A null or empty path is ignored, and the bitmap is not kept.
        if(path != null && !"".equals(path))
        {
        	activity.photoBitmap = bitmap;
        	
            // The cast relies on task 52 creating an UploadAvatarRequest. The bitmap is kept on
            // the activity, and the progress dialog opens before the upload runs.
            UploadAvatarRequest uploadavatarrequest = (UploadAvatarRequest)HttpTaskFactory.getInstance().createTask(52);
            uploadavatarrequest.setAvatar(activity.photoBitmap);
            uploadavatarrequest.setParams(new String[0]);
            activity.showProgressDialog();
            HttpTaskFactory.getInstance().execute(uploadavatarrequest);
        }
	}
}
