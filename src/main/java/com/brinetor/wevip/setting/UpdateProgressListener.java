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

    /**
     * The horizontal dialog is stored on the activity and bound before the update starts; back or
     * its cancel-labelled positive button can dismiss it.
     */
    @Override
    public final void onAction() {
	activity.progressDialog2 = new ProgressDialog(activity);
	activity.progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	activity.progressDialog2.setTitle("正在拼命更新中...");
	activity.progressDialog2.setIndeterminate(false);
	activity.progressDialog2.setCancelable(true);
	activity.progressDialog2.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
		new ConfirmDialogClickListener(this));
	activity.progressDialog2.show();
	UpdateChecker.getInstance().checkUpdate(activity);
    }
}
