package com.brinetor.wevip.setting;

import android.content.DialogInterface;

import com.brinetor.wevip.data.UpdateChecker;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final UpdateProgressListener progressListener;
	
	ConfirmDialogClickListener(UpdateProgressListener updateprogresslistener)
    {
        super();
        progressListener = updateprogresslistener;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UpdateChecker.getInstance().cancelDownload();
		dialog.dismiss();
	}

}
