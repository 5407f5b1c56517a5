/*
 * Handles timer ticks for a SendCardPayActivity on the handler's looper thread. It cancels the
 * Timer passed in msg.obj, counts the tick in retryCount, and queries orderNo again only while
 * retrying is set.
 */
package com.brinetor.wevip.send;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class PayTimerHandler extends Handler {
	final SendCardPayActivity host;

	PayTimerHandler(SendCardPayActivity activity) {
		this.host = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Timer timer = (Timer) msg.obj;
		// The Timer is cancelled before anything else, so it fires no more. retryCount is
		// increased even when retrying is false.
		timer.cancel();
		host.retryCount++;
		if (host.retrying) {
			host.queryOrder(host.orderNo);
		}
	}
}
