package com.brinetor.wevip.cardmain;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化时切换下一步按钮的选中状态和文字颜色 
 * 
 */
final class CardNumberWatcher implements TextWatcher {
	final ActivateCardActivity activity;

	CardNumberWatcher(ActivateCardActivity activity) {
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
		// Selection only changes the look; the button stays clickable, so submitAuthCode can still
		// run with empty input.
		if (s.toString().length() > 0) {
			this.activity.nextButton.setSelected(true);
			this.activity.nextButton.setTextColor(this.activity.getResources().getColor(android.R.color.black));
		} else {
			this.activity.nextButton.setSelected(false);
			this.activity.nextButton.setTextColor(this.activity.getResources().getColor(android.R.color.darker_gray));
		}
	}
}
