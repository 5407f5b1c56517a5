/*
 * Logs each broadcast it receives and passes the intent unchanged to the layout's handleResponse,
 * which does all the handling.
 */
package com.brinetor.wevip.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SendCardReceiver extends BroadcastReceiver {

	SendCardReceiver(SendCardFriendLayout sendCardLayout) {
		this.layout = sendCardLayout;
	}

	final SendCardFriendLayout layout;

	@Override
	public final void onReceive(Context context, Intent intent) {
		System.out.println("接收通知");
		layout.handleResponse(intent);
	}

}
