/*
 * Handles each polling tick: it counts the tick in retryCount, cancels the timer once the count
 * reaches 20 or retryPending has been cleared, and queries the order again while retryPending is
 * set.
 */
package com.brinetor.wevip.send;

import android.os.Handler;
import android.os.Message;

final class StoreTimerHandler extends Handler {

    final SendStoreActivity activity;

    StoreTimerHandler(SendStoreActivity sendStoreActivity) {
		super();
		activity = sendStoreActivity;
	}

	@Override
    public final void handleMessage(Message message) {
    	System.out.println("计时开始");
    	activity.retryCount++;
    	// If retryCount starts at 0 and ticks arrive every 3 seconds, the twentieth tick, about 60
    	// seconds in, stops the timer; that tick still queries the order if a retry is pending.
    	if(activity.retryCount >= 20 || !activity.retryPending) {
    		activity.timer.cancel();
    	}
    	if(activity.retryPending) {
    		activity.queryOrder(activity.orderNo);
    	} 
    }
}
