/*
 * Saves the remember-password switch state on the manager password screen. Turning it on while no
 * gesture password is cached also opens the gesture setup screen.
 */
package com.brinetor.wevip.setting;

import android.widget.CompoundButton;

import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;

final class ManagerPwdCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingManagerPwdActivity activity;
	
	ManagerPwdCheckListener(SettingManagerPwdActivity activity)
    {
        super();
        this.activity = activity;
    }
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			HomeHelpCardManager.getInstance().setRememberPassword(true);
			// Unchecking never opens a screen; only a check with no cached gesture password does.
			if (DataCache.getGesturePassword() == null) {
				SettingChangeGestureActivity.start(activity);
			}
		}else {
			HomeHelpCardManager.getInstance().setRememberPassword(false);
		}
	}

}
