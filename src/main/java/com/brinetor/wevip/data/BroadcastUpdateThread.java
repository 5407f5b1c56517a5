/*
 * Fetches the server version off the calling thread, then broadcasts kCheckUpdateResponse with
 * kHasNewVersion true only when the server version code exceeds the installed one. If the fetch
 * fails, the comparison falls back on the code cached by UpdateChecker.init.
 */
package com.brinetor.wevip.data;

import android.content.Intent;

final class BroadcastUpdateThread extends Thread {
	final UpdateChecker updater;

	BroadcastUpdateThread(final UpdateChecker apkUpdater) {
		updater = apkUpdater;
	}

	@Override
	public final void run() {
		updater.fetchServerVersion();
		Intent intent = new Intent();
		if (UpdateChecker.serverVersionCode > UpdateChecker.versionCode) {
			intent.putExtra("kHasNewVersion", true);
		} else {
			intent.putExtra("kHasNewVersion", false);
		}
		intent.setAction("com.brinetor.wevip.kCheckUpdateResponse");
		updater.context.sendBroadcast(intent);
	}

}
