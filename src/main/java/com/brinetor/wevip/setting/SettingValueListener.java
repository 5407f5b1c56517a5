/*
 * Receives a confirmed date string, stores it as the birthday on the settings activity, displays
 * it and sends the customer update; errors are ignored.
 */
package com.brinetor.wevip.setting;

import com.brinetor.util.DebugLog;
import com.brinetor.util.ResultCallback;

final class SettingValueListener implements ResultCallback {
	final SettingMainActivity activity;
	SettingValueListener(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }
	
	@Override
	public void onError(String errorMsg) {
		
	}
	@Override
	public void onConfirm(String dateStr) {
		activity.birthDay = dateStr;
		activity.birthdayText.setText(activity.birthDay);
		activity.requestUpdateCustomer();
		DebugLog.logInfo(activity.logTag, dateStr);
	}

}
