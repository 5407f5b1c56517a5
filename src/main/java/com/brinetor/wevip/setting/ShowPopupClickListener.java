package com.brinetor.wevip.setting;

import android.view.Gravity;
import android.view.View;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.PhotoPopup;

final class ShowPopupClickListener implements View.OnClickListener {
	final SettingMainActivity activity;
	
	ShowPopupClickListener(SettingMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The customer is reloaded and a new PhotoPopup is built on every click.
		activity.customerInfo = SettingMainActivity.loadCustomer();
		activity.setEditTextFocus(view);
		activity.photoPopup = new PhotoPopup(activity);
		activity.initPhotoPopup();
		// Anchored to the setting_exit view at the bottom centre with no offset.
		activity.photoPopup.showAtLocation(activity.findViewById(R.id.setting_exit),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
