/*
 * Drives the look of the gesture screen's nextButton from the watched field. After each edit it
 * marks the button selected with black text when the field holds text, or unselected with grey
 * text when it is empty.
 */
package com.brinetor.wevip.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangeGestureTextWatcher implements TextWatcher {
	final SettingChangeGestureActivity activity;

	ChangeGestureTextWatcher(SettingChangeGestureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// One character is enough to count as filled, and deleting back to nothing reverts the
		// button, because this runs on removals as well as insertions.
		if (s.toString().length() > 0) {
			activity.nextButton.setSelected(true);
			activity.nextButton.setTextColor(activity.getResources().getColor(
					android.R.color.black));
		} else {
			activity.nextButton.setSelected(false);
			activity.nextButton.setTextColor(activity.getResources().getColor(
					android.R.color.darker_gray));
		}
	}
}
