/*
 * Timer task that asks the input method service to show the soft keyboard for the edit-phone
 * screen's phoneInput field.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class EditPhoneShowPhoneKeyboardTask extends TimerTask{
	final SettingEditPhoneActivity	activity;

	EditPhoneShowPhoneKeyboardTask(SettingEditPhoneActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The service is looked up through phoneInput's context, so that field must already exist
		// when the timer fires.
		InputMethodManager inputMethodManager = (InputMethodManager) activity.phoneInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		inputMethodManager.showSoftInput(this.activity.phoneInput, 0);
	}
}
