/*
 * Timer task that opens the soft keyboard for the step 2 password field of the payment password
 * screen. It runs on the Timer thread that showStep2 schedules.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardStep2Task extends TimerTask {
	final SettingPaymentPwdActivity activity;
	ShowKeyboardStep2Task(SettingPaymentPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) activity.pwdInput2
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.pwdInput2, 0);
	}
}
