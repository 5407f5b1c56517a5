/*
 * Submits the edit-phone screen's phoneInput field to onNextStep1 when the keyboard sends Done or
 * an Enter key-down, consuming that event.
 */
package com.brinetor.wevip.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditPhoneStep1EditorListener implements
		TextView.OnEditorActionListener {
	final SettingEditPhoneActivity	activity;

	EditPhoneStep1EditorListener(SettingEditPhoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Matching Enter only on key-down keeps its key-up from running the step a second time,
		// since that key-up returns false.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
						.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.onNextStep1(activity.phoneInput);
			return true;
		}
		return false;
	}
}
