/*
 * Handles a timer tick on the handler's looper: it cancels the Timer carried in message.obj,
 * counts the attempt in retryCount, and queries the order again only while retrying is set.
 */
package com.brinetor.wevip.send;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class CardDetailTimerHandler extends Handler {

    final SendCardDetailActivity activity;

    CardDetailTimerHandler(SendCardDetailActivity sendCardDetailActivity) {
		super();
		activity = sendCardDetailActivity;
	}

	@Override
    public final void handleMessage(Message message) {
        Timer timer = (Timer) message.obj;
        timer.cancel();
        activity.retryCount++;
        if (activity.retrying) {
            activity.queryOrder(activity.orderNo);
        }
    }
}
