/*
 * Runs on the Timer's own thread. It only passes the Timer, inside a Message, to the activity's
 * retryHandler, so the actual retry work happens on the handler's thread.
 */
package com.brinetor.wevip.activities;

import android.os.Message;

import java.util.TimerTask;

final class RetryTask extends TimerTask {
	final ActivitiesDetailActivity activity;

	private Object timer;

	public RetryTask(ActivitiesDetailActivity activity, Object timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		// RetryHandler does not read this value. It handles every message the same way.
		msg.what = 1;
		msg.obj = timer;
		activity.retryHandler.sendMessage(msg);
	}
}
