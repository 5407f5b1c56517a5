/*
 * Action callback that opens the phone-editing settings screen, started from the main settings
 * activity.
 */
package com.brinetor.wevip.setting;

import com.brinetor.wevip.data.ActionCallback;

final class EditPhoneCallback implements ActionCallback {
	final SettingMainActivity activity;
	
	EditPhoneCallback(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }
	
	@Override
	public final void onAction() {
		SettingEditPhoneActivity.start(activity);
	}

}
