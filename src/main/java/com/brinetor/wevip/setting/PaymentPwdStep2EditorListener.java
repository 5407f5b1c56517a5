/*
 * Sends the payment screen's pwdInput2 field to onNextStep2 when the keyboard reports Done or an
 * Enter key-down, and consumes the event.
 */
package com.brinetor.wevip.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PaymentPwdStep2EditorListener implements TextView.OnEditorActionListener {
	final SettingPaymentPwdActivity	activity;

	PaymentPwdStep2EditorListener(SettingPaymentPwdActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Enter counts only on ACTION_DOWN, so the matching key-up returns false instead of
		// advancing a second time.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
						.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.onNextStep2(activity.pwdInput2);
			return true;
		}
		return false;
	}
}
