package com.brinetor.wevip.setting;

import com.brinetor.wevip.data.AlertCallback;

final class PaymentPwdCallback implements AlertCallback {
	final SettingMainActivity activity;
	
	PaymentPwdCallback(SettingMainActivity settingmainactivity)
    {
        super();
        activity = settingmainactivity;
    }
	
	@Override
	public final void onAction() {
		SettingPaymentPwdActivity.start(activity, 2);
	}

}
