/*
 * Passes every broadcast it receives to its activity's handleBroadcast. BaseActivity registers it
 * in onCreate and unregisters it in onDestroy.
 */
package com.brinetor.wevip.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActivityReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	ActivityReceiver(BaseActivity baseActivity) {
		super();
		activity = baseActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		activity.handleBroadcast(intent);
	}
}
