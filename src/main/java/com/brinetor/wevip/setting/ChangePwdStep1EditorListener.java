/*
 * Sends the first password-change field, pwdInput, to onNextStep1 when the keyboard reports Done
 * or an Enter key-down, and consumes that event.
 */
package com.brinetor.wevip.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ChangePwdStep1EditorListener implements
		TextView.OnEditorActionListener {
	final SettingChangePwdActivity	activity;

	ChangePwdStep1EditorListener(SettingChangePwdActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// The key-down test keeps one physical Enter press from advancing twice, since its key-up
		// then misses both conditions and returns false.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
						.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.onNextStep1(activity.pwdInput);
			return true;
		}
		return false;
	}
}
