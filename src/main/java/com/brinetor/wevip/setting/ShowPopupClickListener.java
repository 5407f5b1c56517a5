/*
 * Opens the avatar photo popup at the bottom of the settings screen, anchored on the setting_exit
 * view, after refreshing the cached customer and moving edit focus through setEditTextFocus.
 */
package com.brinetor.wevip.setting;

import android.view.Gravity;
import android.view.View;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.SelectPhotoPopup;

final class ShowPopupClickListener implements View.OnClickListener {
	final SettingMainActivity activity;
	
	ShowPopupClickListener(SettingMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The customer is reloaded and a new SelectPhotoPopup is built on every click.
		activity.customerInfo = DataCache.getCurrentUser();
		activity.setEditTextFocus(view);
		// AvatarMenuClickListener dismisses whichever popup this field holds when a button is
		// tapped.
		activity.photoPopup = new SelectPhotoPopup(activity);
		activity.initPhotoPopup();
		activity.photoPopup.showAtLocation((View) activity.findViewById(R.id.setting_exit),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
