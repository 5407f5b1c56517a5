/*
 * Shows the settings screen's payment-password dialog for every message it receives, whatever the
 * message's what or contents.
 */
package com.brinetor.wevip.setting;

import android.os.Handler;
import android.os.Message;

final class PayPasswordPromptHandler extends Handler {
    final SettingMainActivity activity;

    PayPasswordPromptHandler(final SettingMainActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
	activity.showPaymentPasswordDialog();
    }
}
