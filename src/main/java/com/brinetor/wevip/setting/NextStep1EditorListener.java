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
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		boolean flag;
        // Only the Enter key-down counts, so one press submits once.
        if(i == EditorInfo.IME_ACTION_DONE || keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_DOWN)
        {
        	activity.onNextStep1(activity.pwdInput1);
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
	}

}
