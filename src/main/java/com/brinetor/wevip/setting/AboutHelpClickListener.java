/*
 * Opens the help center screen from the about screen on click, passing it a fixed web address.
 */
package com.brinetor.wevip.setting;

import android.view.View;

final class AboutHelpClickListener implements View.OnClickListener {

	final SettingAboutActivity	activity;

	AboutHelpClickListener(SettingAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SettingHelpCenterActivity.start(activity,"http://www.cardclub.example");
	}
}
