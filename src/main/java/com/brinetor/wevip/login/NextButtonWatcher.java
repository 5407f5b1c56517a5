/*
 * Text watcher on RegistLoginActivity's phone field that styles the next button by whether any
 * text is present: selected with black text when non-empty, unselected with dark gray when empty.
 */
package com.brinetor.wevip.login;

import android.text.Editable;
import android.text.TextWatcher;

final class NextButtonWatcher implements TextWatcher {
	final RegistLoginActivity activity;

	NextButtonWatcher(RegistLoginActivity registLoginActivity) {
		activity = registLoginActivity;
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
		// Any single character counts as non-empty here; the 11-character rule is applied later in
		// requestAuthCode and checkPhoneRegistered.
		if (content.toString().length() > 0) {
			activity.nextButton.setSelected(true);
			activity.nextButton.setTextColor(activity.getResources()
					.getColor(android.R.color.black));
		} else {
			activity.nextButton.setSelected(false);
			activity.nextButton.setTextColor(activity.getResources()
					.getColor(android.R.color.darker_gray));
		}
	}
}
