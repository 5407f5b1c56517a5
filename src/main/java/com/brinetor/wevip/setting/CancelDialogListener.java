/*
 * Dialog button handler that shows a fixed toast on the settings activity and then cancels the
 * dialog.
 */
package com.brinetor.wevip.setting;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final SettingMainActivity activity;
	CancelDialogListener(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showToast("取消");
		dialog.cancel();
	}

}
