/*
 * Switches the name field's alignment with its focus: centered while editing and right-aligned
 * otherwise.
 */
package com.brinetor.wevip.setting;

import android.view.Gravity;
import android.view.View;

final class NameFocusChangeListener implements View.OnFocusChangeListener {
	final SettingMainActivity activity;
	NameFocusChangeListener(SettingMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Losing focus saves the name through a customer update.
		if(hasFocus)
		    activity.nameEdit.setGravity(Gravity.CENTER);
		else
		{
			// Every focus loss sends an update, even when the text did not change.
			activity.nameEdit.setGravity(Gravity.RIGHT);
			activity.requestUpdateCustomer();
		}
	}
}
