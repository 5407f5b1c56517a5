/*
 * Downloads the update APK on its own thread into wevip.apk, on external storage when it is
 * mounted and in the app cache otherwise. Progress goes out by writing downloadTotal and
 * downloadedBytes on the shared UpdateChecker and sending a broadcast after each chunk, and the
 * checker's cancelled flag is polled between chunks. Once the body is fully written, an
 * ApkInstallTask is posted to the checker's handler, so installation starts on that handler's
 * thread.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread extends Thread {
	final UpdateChecker updater;
	private final Context context;

	ApkDownloadThread(final UpdateChecker apkUpdater, Context context) {
		updater = apkUpdater;
		this.context = context;
	}

	@Override
	public final void run() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet("http://updates.example/mobile_install/android/weika/app.apk");

		long downloadTotal;
		HttpResponse response;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			// HttpEntity reports a negative length when the server sends none, so progress readers
			// must cope with downloadTotal below zero.
			downloadTotal = entity.getContentLength();
			updater.downloadTotal = downloadTotal;
			is = entity.getContent();

			byte[] buffer = new byte[1024];

			if (is != null) {
				File file = null;
				int count = 0;
				String state = Environment.getExternalStorageState();

				// This path choice must stay in step with ApkInstallTask, which works out the same
				// location again rather than receiving it.
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					file = new File(Environment.getExternalStorageDirectory(), "wevip.apk");
				} else {
					file = new File(updater.context.getCacheDir(), "wevip.apk");
				}

				fos = new FileOutputStream(file);
				updater.downloadedBytes = 0;
				Intent intent = new Intent();
				intent.setAction("com.brinetor.wevip.kCheckUpdateProgressResponse");
				do {
					// Each read returns at most 1024 bytes, so a 1 MB body produces at least 1024
					// progress broadcasts.
					count = is.read(buffer);
					if (count == -1)
						break;
					fos.write(buffer, 0, count);
					updater.downloadedBytes += count;
					updater.context.sendBroadcast(intent);
					// A cancel is only noticed after a chunk has been written, and the finally
					// block still runs after this return, closing the streams and shutting down
					// the connection manager.
					if (updater.cancelled) {
						// 取消下载：删除未完成的文件，不再安装
						httpGet.abort();
						fos.close();
						file.delete();
						return;
					}
				} while (true);

				updater.handler.post(new ApkInstallTask(updater, context));
			}

			fos.flush();
			if (fos != null) {
				fos.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
			httpClient.getConnectionManager().shutdown();
		}

	}
}
