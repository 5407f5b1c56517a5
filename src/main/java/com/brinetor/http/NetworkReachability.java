/*
 * Reports whether the system's active network exists and is connected.
 */
package com.brinetor.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network.
 */
public final class NetworkReachability {
	private final Context context;

	public NetworkReachability(Context context) {
		this.context = context;
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null and this returns false.
		return info != null && info.isConnected();
	}
}
