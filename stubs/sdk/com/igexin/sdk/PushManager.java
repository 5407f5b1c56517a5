// Stands in for the Getui push SDK's PushManager. No push service exists: once initialized, it hands
// what a test gives it to the app's push receiver as the SDK does, in a broadcast of ACTION to the app's
// package whose extras hold "action" (GET_CLIENTID with "clientid", or GET_MSG_DATA with "payload").
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public final class PushManager {
	public static final String ACTION = "com.igexin.sdk.action";
	public static final int GET_MSG_DATA = 10001;
	public static final int GET_CLIENTID = 10002;

	private static final PushManager instance = new PushManager();
	private Context context;

	public static PushManager getInstance() {
		return instance;
	}

	public final void initialize(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Test hook: the push service has given this device a client id. */
	public final void deliverClientId(String clientId) {
		send(new Intent(ACTION).putExtra("action", GET_CLIENTID).putExtra("clientid", clientId));
	}

	/** Test hook: a pushed message with this payload has arrived. */
	public final void deliverMessage(byte[] payload) {
		send(new Intent(ACTION).putExtra("action", GET_MSG_DATA).putExtra("payload", payload));
	}

	private void send(Intent intent) {
		if (context != null) {
			context.sendBroadcast(intent.setPackage(context.getPackageName()));
		}
	}
}
