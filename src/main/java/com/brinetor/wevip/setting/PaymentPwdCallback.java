/*
 * Alert action that opens the payment password screen in mode 2. That mode skips the
 * current-password check and starts at step 2.
 */
package com.brinetor.wevip.setting;

import com.brinetor.wevip.data.AlertCallback;

final class PaymentPwdCallback implements AlertCallback {
	final SettingMainActivity activity;
	
	PaymentPwdCallback(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }
	
	@Override
	public final void onAction() {
		SettingPaymentPwdActivity.start(activity, 2);
	}

}
