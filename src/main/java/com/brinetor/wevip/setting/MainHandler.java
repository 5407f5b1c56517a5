package com.brinetor.wevip.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its what or payload, opens the payment password dialog.
 */
final class MainHandler extends Handler {
    final SettingMainActivity activity;

    MainHandler(final SettingMainActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
	activity.showPaymentPasswordDialog();
    }
}
