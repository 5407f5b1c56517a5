package com.brinetor.wevip.card;

import android.view.View;
import android.view.View.OnClickListener;

import com.brinetor.wevip.data.PhoneMenuPopup;

/**
 * Opens the phone menu popup for the store number given at construction. The popup uses the detail
 * screen's static active instance and its shared content view.
 */
final class PhoneClickListener implements OnClickListener {
	private final String phoneNumber;
	final ConsumeDetailAdapter adapter;

	PhoneClickListener(ConsumeDetailAdapter adapter, String phoneNumber) {
		this.adapter = adapter;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(View v) {
		new PhoneMenuPopup(ConsumeDetailActivity.activeInstance).show(
				ConsumeDetailActivity.contentView, phoneNumber);
	}

}
