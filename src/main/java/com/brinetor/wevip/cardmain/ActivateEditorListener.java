package com.brinetor.wevip.cardmain;

import android.view.KeyEvent;
import android.widget.TextView;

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
		// 6 is IME_ACTION_DONE, 66 is KEYCODE_ENTER and 0 is ACTION_DOWN. Checking only the down
		// event makes one Enter press submit once.
		if (actionId == 6 || (event != null && event.getKeyCode() == 66 && event.getAction() == 0)) {
			// 提交激活号码
			activity.submitCardId();
			return true;
		}
		return false;
	}
}
