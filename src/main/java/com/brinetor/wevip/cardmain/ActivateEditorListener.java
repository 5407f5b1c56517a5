package com.brinetor.wevip.cardmain;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

/**
 * 输入框内点完成或回车时提交激活号码 
 *
 */
final class ActivateEditorListener implements TextView.OnEditorActionListener {
	final ActivateCardActivity activity;

	ActivateEditorListener(ActivateCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Checking only the down event makes one Enter press submit once.
		if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 提交激活号码
			activity.submitAuthCode();
			return true;
		}
		return false;
	}
}
