/*
 * Timer task that asks the input method manager to show the soft keyboard for
 * RegistLoginActivity's phone field; onCreate schedules it 300 ms after start.
 */
package com.brinetor.wevip.login;

import android.view.inputmethod.InputMethodManager;
import android.content.Context;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final RegistLoginActivity activity;

	ShowKeyboardTask(RegistLoginActivity registLoginActivity) {
		activity = registLoginActivity;
	}

	@Override
	public final void run() {
		((InputMethodManager) activity.phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.phoneInput, 0);
	}
}
