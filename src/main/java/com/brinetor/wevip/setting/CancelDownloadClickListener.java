/*
 * Dialog button handler that cancels the download through the shared UpdateChecker and then
 * dismisses the dialog it was called from.
 */
package com.brinetor.wevip.setting;

import android.content.DialogInterface;

import com.brinetor.wevip.data.UpdateChecker;

final class CancelDownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateProgressListener progressListener;
	
	CancelDownloadClickListener(UpdateProgressListener progressListener)
    {
        super();
        this.progressListener = progressListener;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UpdateChecker.getInstance().cancelDownload();
		dialog.dismiss();
	}

}
