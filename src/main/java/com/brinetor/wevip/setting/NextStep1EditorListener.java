package com.brinetor.wevip.setting;

import android.view.KeyEvent;
import android.widget.TextView;

final class NextStep1EditorListener implements TextView.OnEditorActionListener {
	final SettingPaymentPwdActivity activity;
	
	NextStep1EditorListener(SettingPaymentPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		boolean flag;
        // 6 is EditorInfo.IME_ACTION_DONE. 66 is KEYCODE_ENTER, and only its key-down counts, so
        // one press submits once.
        if(i == 6 || keyevent != null && keyevent.getKeyCode() == 66 && keyevent.getAction() == 0)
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
