/*
 * Mirrors whether the first password-change field is empty onto nextButton1. The button is
 * selected with black text while the field holds any text, and unselected with grey text once it
 * is cleared.
 */
package com.brinetor.wevip.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangePwdFirstTextWatcher implements TextWatcher {
	final SettingChangePwdActivity	activity;

	ChangePwdFirstTextWatcher(SettingChangePwdActivity activity)
	{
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
		// This runs after every edit, deletions included, so the button follows the field's
		// current length rather than the last key typed; an empty string gives length 0 and the
		// grey branch.
		if (s.toString().length() > 0) {
			this.activity.nextButton1.setSelected(true);
			this.activity.nextButton1.setTextColor(this.activity.getResources()
					.getColor(android.R.color.black));
		} else {
			this.activity.nextButton1.setSelected(false);
			this.activity.nextButton1.setTextColor(this.activity.getResources()
					.getColor(android.R.color.darker_gray));
		}
	}
}
