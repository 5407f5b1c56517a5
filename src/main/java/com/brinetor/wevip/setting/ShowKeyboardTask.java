/*
 * Timer task that opens the soft keyboard for the step 1 password field. showStep1 schedules it
 * 300 ms after binding pwdInput1, and the field is read when the task runs.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final SettingPaymentPwdActivity activity;
	
	ShowKeyboardTask(SettingPaymentPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) activity.pwdInput1
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.pwdInput1, 0);
	}

}
