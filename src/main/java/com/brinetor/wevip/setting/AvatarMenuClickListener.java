package com.brinetor.wevip.setting;

import android.view.View;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.ImagePicker;

final class AvatarMenuClickListener implements View.OnClickListener {
	final SettingMainActivity activity;
	
    AvatarMenuClickListener(SettingMainActivity settingmainactivity)
    {
        super();
        activity = settingmainactivity;
    }
    
    @Override
    public final void onClick(View view)
    {
        // The popup is dismissed on every click, including ids that no case handles.
        activity.photoPopup.dismiss();
        switch (view.getId())
        {
        default:
            break;

        // The pick source is set on ImagePicker before the shared photo action starts.
        case R.id.btn_take_photo:
            ImagePicker.takePhoto();
            SettingMainActivity.startPhotoAction(activity);
            break;

        case R.id.btn_pick_photo:
            ImagePicker.pickPhoto();
            SettingMainActivity.startPhotoAction(activity);
            break;

        // Delete photo goes through requestPhoneUpdate.
        case R.id.btn_delete_photo:
            activity.requestPhoneUpdate();
            break;

        case R.id.setting_recoverthelp:
            activity.onRecoverthelp(view);
            break;
        }
    }
}
