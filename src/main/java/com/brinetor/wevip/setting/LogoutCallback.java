/*
 * Logs the user out from the settings screen. Both branches clear preferences and start the login
 * MainActivity, but only the branch with a network sends the logout request.
 */
package com.brinetor.wevip.setting;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.ActionCallback;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.login.MainActivity;

final class LogoutCallback implements ActionCallback {
	final SettingMainActivity activity;
	
	LogoutCallback(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }
	
	@Override
	public final void onAction() {
		// Offline, no request reaches the server; local preferences are still cleared, and a
		// no-network toast follows the screen change.
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			HomeHelpCardManager.clearPreferences();
			MainActivity.start(activity);
			activity.showToast(R.string.no_network);
		}else {
			// The pay-password alert flag is reset only on the online path.
			HomeHelpCardManager.getInstance().setAlertPayPasswordSet(false);
			HttpRequest logoutRequest = HttpTaskFactory.getInstance().createTask(4);
	        logoutRequest.setParams(new String[0]);
	        HttpTaskFactory.getInstance().execute(logoutRequest);
			HomeHelpCardManager.clearPreferences();
			MainActivity.start(activity);
		}
	}

}
