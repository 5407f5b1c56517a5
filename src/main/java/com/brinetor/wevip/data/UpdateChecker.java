/*
 * Coordinates app updates. init caches the installed version and the last known server version,
 * and fetchServerVersion refreshes the server version from a JSON endpoint. The worker threads
 * share this object's context, handler, progress counters and cancelled flag. checkUpdate starts
 * UpdateStartThread, which fetches and then starts ApkDownloadThread; checkUpdateAsync either
 * compares in place or starts BroadcastUpdateThread. init must run first, since prefs and context
 * are only set there.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.brinetor.application.WVApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public final class UpdateChecker {
	private static UpdateChecker instance = null;
	private static SharedPreferences prefs = null;
	private static String serverVersionName;
	private static String serverVersionInfo;
	static int serverVersionCode;
	static int versionCode;
	private static String versionName;
	Context context;
	/**
	 * Built with the default constructor, so the checker must be created on a Looper thread;
	 * ApkInstallTask is posted here and runs on that thread.
	 */
	Handler handler;
	long downloadedBytes;
	long downloadTotal;
	/**
	 * Set by cancelDownload and polled by ApkDownloadThread after each chunk; UpdateStartThread
	 * clears it before each download.
	 */
	boolean cancelled;

	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	public static String getServerVersionName() {
		return serverVersionName;
	}

	public static String getServerVersionInfo() {
		return serverVersionInfo;
	}

	public UpdateChecker() {
		handler = new Handler();
	}

	final boolean fetchServerVersion() {
		boolean result = false;
		HttpClient httpClient = null;
		try {
			StringBuilder sb = new StringBuilder();
			String versionUrl = "http://updates.example/mobile_install/android/weika/version";
			HttpUriRequest request = new HttpGet(versionUrl);
			httpClient = new DefaultHttpClient();

			HttpParams httpParameters = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpResponse response = httpClient.execute(request);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"), 8192);
				try {
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
				} finally {
					reader.close();
				}
			}
			// When there is no entity the text stays empty, JSONObject throws, and the method
			// returns false with nothing changed.
			JSONObject json = new JSONObject(sb.toString());
			try {
				// Fields are assigned one at a time, so if verCode or verInfo is missing, the
				// earlier values are already replaced while the preferences are not updated.
				serverVersionName = json.getString("verName");
				serverVersionCode = json.getInt("verCode");
				serverVersionInfo = json.getString("verInfo");
				prefs.edit().putString(context.getPackageName() + "server_version_name", serverVersionName).commit();
				prefs.edit().putString(context.getPackageName() + "server_version_code", String.valueOf(serverVersionCode)).commit();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	public final void init(Context context) {
		this.context = context;

		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		serverVersionName = prefs.getString(context.getPackageName() + "server_version_name", "1.0");
		// Defaults of 1.0 and 1 apply until a fetch succeeds once; serverVersionInfo is not
		// persisted and stays null until then.
		serverVersionCode = Integer.parseInt(prefs.getString(context.getPackageName() + "server_version_code", "1"));
		try {
			PackageInfo packageInfo = WVApplication.getInstance().getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false at once; results arrive later through the progress broadcasts and the install
	 * task.
	 */
	public final boolean checkUpdate(Context context) {
		new UpdateStartThread(this, context).start();
		return false;
	}

	public final boolean checkUpdateAsync(boolean noReq) {
		if (!noReq) {
			// With noReq false, the fetch runs on the calling thread, so this branch blocks on the
			// network.
			fetchServerVersion();
			if (serverVersionCode > versionCode) {
				return true;
			}
			return false;
		}

		new BroadcastUpdateThread(this).start();
		// Compares values known before the thread's fetch finishes. For example, a cached server
		// code of 5 against an installed 4 returns true even if the fresh fetch later says
		// otherwise.
		if (serverVersionCode > versionCode) {
			return true;
		}
		return false;
	}

	public final void cancelDownload() {
		cancelled = true;
	}

	public final long getDownloadTotal() {
		return downloadTotal;
	}

	public final long getDownloadedBytes() {
		return downloadedBytes;
	}

}
