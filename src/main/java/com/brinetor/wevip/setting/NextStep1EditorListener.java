/*
 * Submits the step 1 payment password by calling onNextStep1 when the keyboard's Done action or an
 * Enter key press arrives on the input.
 */
package com.brinetor.wevip.setting;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

final class NextStep1EditorListener implements TextView.OnEditorActionListener {
	final SettingPaymentPwdActivity activity;
	
	NextStep1EditorListener(SettingPaymentPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Enter key-down counts, so one press submits once.
        if(actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
        {
        	activity.onNextStep1(activity.pwdInput1);
            return true;
        } else
        {
            // Returning false leaves other actions to the text view's own handling.
            return false;
        }
	}

}
