/*
 * Sends the payment screen's pwdInput3 field to onNextStep3 on Done or an Enter key-down, and
 * consumes the event.
 */
package com.brinetor.wevip.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PaymentPwdStep3EditorListener implements TextView.OnEditorActionListener {
	final SettingPaymentPwdActivity	activity;

	PaymentPwdStep3EditorListener(SettingPaymentPwdActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Actions other than Done and Enter-down return false, so the editor's default handling
		// still applies to them.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
						.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.onNextStep3(activity.pwdInput3);
			return true;
		}
		return false;
	}

}
