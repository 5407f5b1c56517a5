/*
 * When the user accepts the update prompt, builds a cancelable horizontal progress dialog with a
 * cancel button, stores it on the settings activity and shows it, then starts the update check.
 */
package com.brinetor.wevip.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.brinetor.wevip.data.AlertCallback;
import com.brinetor.wevip.data.UpdateChecker;

final class UpdateProgressListener implements AlertCallback {
    final SettingMainActivity activity;

    UpdateProgressListener(final SettingMainActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onAction() {
	activity.updateProgressDialog = new ProgressDialog(activity);
	activity.updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	activity.updateProgressDialog.setTitle("正在拼命更新中...");
	activity.updateProgressDialog.setIndeterminate(false);
	activity.updateProgressDialog.setCancelable(true);
	// The cancel button's listener is given this listener, not the activity, as its owner.
	activity.updateProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
		new CancelDownloadClickListener(this));
	activity.updateProgressDialog.show();
	UpdateChecker.getInstance().checkUpdate(activity);
    }
}
