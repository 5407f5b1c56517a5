/*
 * Runs on the thread that created it, which is the activity's main thread. It cancels the Timer
 * passed in msg.obj, so each repeating schedule yields a single tick. It then increments
 * retryCount and requests the trade status again only while retrying is still true.
 */
package com.brinetor.wevip.activities;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class RetryHandler extends Handler {
	final ActivitiesDetailActivity activity;

	RetryHandler(ActivitiesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		((Timer) msg.obj).cancel();
		activity.retryCount += 1;
		if (activity.retrying) {
			ActivitiesDetailActivity.fetchTradeStatus(activity.orderNo);
		}
	}
}
