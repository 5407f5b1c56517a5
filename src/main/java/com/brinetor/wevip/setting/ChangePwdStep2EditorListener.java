/*
 * Hands the new-password field, newPwdInput, to onNextStep2 on a Done action or an Enter key-down,
 * returning true so the editor stops there.
 */
package com.brinetor.wevip.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ChangePwdStep2EditorListener implements TextView.OnEditorActionListener {
	final SettingChangePwdActivity	activity;

	ChangePwdStep2EditorListener(SettingChangePwdActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// event may be null for soft-keyboard actions, hence the null check before reading its key
		// code.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
						.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.onNextStep2(activity.newPwdInput);
			return true;
		}
		return false;
	}
}
