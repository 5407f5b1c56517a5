/*
 * Text watcher on the password login screen that styles PasswordLoginActivity's next button by
 * whether the field has any text: selected with black text when non-empty, unselected with dark
 * gray when empty.
 */
package com.brinetor.wevip.login;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginPasswordWatcher implements TextWatcher {
	final PasswordLoginActivity activity;

	LoginPasswordWatcher(PasswordLoginActivity passwordLoginActivity) {
		activity = passwordLoginActivity;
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
		// This watcher changes only the selection state and color, not the button's click
		// listener.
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
