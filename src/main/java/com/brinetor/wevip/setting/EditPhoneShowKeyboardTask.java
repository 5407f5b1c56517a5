/*
 * Timer task that asks the input method service to show the soft keyboard for the edit-phone
 * screen's pwdInput field.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class EditPhoneShowKeyboardTask extends TimerTask {
	final SettingEditPhoneActivity activity;
	EditPhoneShowKeyboardTask(SettingEditPhoneActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// If it is run by a java.util.Timer, this executes on the timer's thread; the manager
		// comes from pwdInput's own context.
		InputMethodManager inputMethodManager = (InputMethodManager) this.activity.pwdInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		inputMethodManager.showSoftInput(this.activity.pwdInput, 0);
	}
}
