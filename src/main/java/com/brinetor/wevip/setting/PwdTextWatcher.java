/*
 * Watches the step 1 password field. Any text marks the step 1 next button selected with black
 * text; an empty field marks it unselected with gray text.
 */
package com.brinetor.wevip.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class PwdTextWatcher implements TextWatcher {
	final SettingPaymentPwdActivity activity;
	
	PwdTextWatcher(SettingPaymentPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only emptiness matters here; the six-character minimum is checked later in onNextStep1.
		if(s.toString().length() > 0){
			activity.nextButton1.setSelected(true);
			activity.nextButton1.setTextColor(activity.getResources().getColor(android.R.color.black));
		}else {
			activity.nextButton1.setSelected(false);
			activity.nextButton1.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
		}
	}

}
