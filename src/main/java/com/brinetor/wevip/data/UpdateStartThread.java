/*
 * Starts a download in the background: refreshes the server version, clears the cancel flag, then
 * starts ApkDownloadThread.
 */
package com.brinetor.wevip.data;

import android.content.Context;

final class UpdateStartThread extends Thread {
	final UpdateChecker updater;
	private final Context context;

	UpdateStartThread(final UpdateChecker apkUpdater, Context ctx) {
		updater = apkUpdater;
		context = ctx;
	}

	@Override
	public final void run() {
		updater.fetchServerVersion();
		// A cancel issued during the fetch is cleared here and does not stop the new download.
		updater.cancelled = false;
		new ApkDownloadThread(updater, context).start();
	}

}
