/*
 * Runs on the Timer thread and posts message 1 to the store activity's handler, so the work of
 * each tick happens on that handler's thread instead.
 */
package com.brinetor.wevip.send;

import android.os.Message;

import java.util.TimerTask;

final class StoreRefreshTask extends TimerTask {

    final SendStoreActivity activity;

    StoreRefreshTask(SendStoreActivity sendStoreActivity) {
		super();
		activity = sendStoreActivity;
	}

	@Override
    public final void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
