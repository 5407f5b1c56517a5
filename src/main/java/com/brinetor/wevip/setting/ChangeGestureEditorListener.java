/*
 * Submits the gesture-change screen's passwordInput field when the keyboard sends Done or an Enter
 * key-down. It does this by calling onNextStep1 and returning true to consume the event.
 */
package com.brinetor.wevip.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ChangeGestureEditorListener implements
		TextView.OnEditorActionListener {
	final SettingChangeGestureActivity activity;

	ChangeGestureEditorListener(SettingChangeGestureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Enter is matched only on ACTION_DOWN, so the key-up of the same press falls through to
		// false instead of running the step twice.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
						.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.onNextStep1(activity.passwordInput);
			return true;
		}
		// Any other action returns false, so the editor's own default handling still runs.
		return false;
	}
}
