package com.brinetor.wevip.cardmain;

import android.view.inputmethod.InputMethodManager;
import android.content.Context;

import java.util.TimerTask;

/**
 * 延迟显示输入框键盘的TimerTask <br/>
 * 
 */
final class ShowKeyboardTask extends TimerTask {
	final ActivateCardActivity activity;

	ShowKeyboardTask(ActivateCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs on the Timer thread. Flag 0 asks for the keyboard with no implicit or forced
		// option.
		InputMethodManager imm = (InputMethodManager) activity.authCodeEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.authCodeEdit, 0);
	}
}
