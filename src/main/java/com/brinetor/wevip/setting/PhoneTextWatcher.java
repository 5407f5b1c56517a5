/*
 * Enables the phone-edit screen's next button only while the input holds text. On every text
 * change the button becomes selected with black text when the field is non-empty, and unselected
 * with dark gray text when it is empty.
 */
package com.brinetor.wevip.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
    final SettingEditPhoneActivity activity;

    PhoneTextWatcher(final SettingEditPhoneActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable s) {

    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
	    final int after) {

    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
	    final int count) {
	// The check runs on each change, so deleting the last character turns the button off at once.
	if (s.toString().length() > 0) {
	    activity.nextButton2.setSelected(true);
	    activity.nextButton2.setTextColor(activity.getResources().getColor(android.R.color.black));
	} else {
	    activity.nextButton2.setSelected(false);
	    activity.nextButton2.setTextColor(activity.getResources().getColor(
		    android.R.color.darker_gray));
	}
    }
}
