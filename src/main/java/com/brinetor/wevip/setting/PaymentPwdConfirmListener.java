/*
 * Dialog confirm handler that opens the payment password screen in mode 2, which starts at
 * new-password entry, and then shows a fixed toast.
 */
package com.brinetor.wevip.setting;

import android.content.DialogInterface;

final class PaymentPwdConfirmListener implements DialogInterface.OnClickListener {
	final SettingMainActivity activity;
	PaymentPwdConfirmListener(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SettingPaymentPwdActivity.start(activity, 2);
		activity.showToast("确定");
	}

}
