/*
 * Handles taps on the avatar popup's buttons. The popup is dismissed first, then the tapped view's
 * id picks camera capture, gallery pick, avatar deletion or the recover-help action on the
 * settings activity.
 */
package com.brinetor.wevip.setting;

import android.view.View;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.PhotoPicker;

final class AvatarMenuClickListener implements View.OnClickListener {
	final SettingMainActivity activity;
	
    AvatarMenuClickListener(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        // Dismissing before the switch closes the popup on every tap, including taps whose ids
        // match no case.
        activity.photoPopup.dismiss();
        switch (view.getId())
        {
        default:
            break;

        case R.id.btn_take_photo:
            PhotoPicker.startCamera();
            break;

        case R.id.btn_pick_photo:
            PhotoPicker.pickImage();
            break;

        // Delete photo goes through requestAvatarDelete.
        case R.id.btn_delete_photo:
            activity.requestAvatarDelete();
            break;

        case R.id.setting_recoverthelp:
            activity.onRecoverthelp(view);
            break;
        }
    }
}
