/*
 * Text watcher for PassWordActivity's second step that styles step2NextButton by whether the
 * watched field has text: selected with black text when non-empty, unselected with dark gray when
 * empty.
 */
package com.brinetor.wevip.login;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordConfirmWatcher implements TextWatcher {
	final PassWordActivity activity;

	PasswordConfirmWatcher(PassWordActivity passWordActivity) {
		activity = passWordActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence content,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence content, int start,
			int before, int count) {
		// Styling only; this watcher leaves click handling untouched, unlike PasswordTextWatcher
		// for the first step.
		if (content.toString().length() > 0) {
			activity.step2NextButton.setSelected(true);
			activity.step2NextButton.setTextColor(activity.getResources()
					.getColor(android.R.color.black));
		} else {
			activity.step2NextButton.setSelected(false);
			activity.step2NextButton.setTextColor(activity.getResources()
					.getColor(android.R.color.darker_gray));
		}
	}
}
