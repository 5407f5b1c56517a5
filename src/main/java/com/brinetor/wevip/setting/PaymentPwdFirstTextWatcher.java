/*
 * Mirrors whether the watched payment-password field is empty onto nextButton2. The button is
 * selected with black text while the field has text, and unselected with grey text otherwise.
 */
package com.brinetor.wevip.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class PaymentPwdFirstTextWatcher implements TextWatcher {
	final SettingPaymentPwdActivity	activity;

	PaymentPwdFirstTextWatcher(SettingPaymentPwdActivity activity)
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
		// The whole current text is tested on every edit, so a single character turns the button
		// black and clearing the field greys it again.
		if (s.toString().length() > 0) {
			this.activity.nextButton2.setSelected(true);
			this.activity.nextButton2.setTextColor(this.activity.getResources()
					.getColor(android.R.color.black));
		} else {
			this.activity.nextButton2.setSelected(false);
			this.activity.nextButton2.setTextColor(this.activity.getResources()
					.getColor(android.R.color.darker_gray));
		}

	}

}
