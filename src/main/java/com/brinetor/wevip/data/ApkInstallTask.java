/*
 * Runs on the update checker's handler after a download completes. It finds wevip.apk the same way
 * ApkDownloadThread chose where to write it and deletes the file unless hasSameSigner accepts it.
 * Otherwise it hands the file to the system package installer through an ACTION_VIEW intent.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

final class ApkInstallTask implements Runnable {
	final UpdateChecker updater;
	private final Context context;

	ApkInstallTask(final UpdateChecker apkUpdater, Context context) {
		updater = apkUpdater;
		this.context = context;
	}

	@Override
	public final void run() {
		File file;
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), "wevip.apk");
		} else {
			file = new File(updater.context.getCacheDir(), "wevip.apk");
		}
		if (!hasSameSigner(file)) {
			file.delete();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because context may not be an Activity, and a non-Activity context can only start
		// an activity in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Accepts the archive only if it declares this app's package name and its signature array
	 * equals the installed package's, compared element by element in order. An unreadable archive,
	 * a missing or empty signature list, or a failed lookup all return false.
	 */
	private boolean hasSameSigner(File file) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
