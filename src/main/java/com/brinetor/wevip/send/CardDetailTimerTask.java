/*
 * Runs on the Timer's background thread and hands each tick to the activity's handler, so the
 * cancel and order query done by CardDetailTimerHandler run on that handler's thread, not on the
 * timer thread.
 */
package com.brinetor.wevip.send;

import android.os.Message;

import java.util.TimerTask;

/**
 * Posts message 1 carrying timer, which CardDetailTimerHandler casts to the Timer it cancels.
 */
final class CardDetailTimerTask extends TimerTask {

    final SendCardDetailActivity activity;
	private Object timer;

	public CardDetailTimerTask(SendCardDetailActivity sendCardDetailActivity, Object timer) {
		super();
		activity = sendCardDetailActivity;
		this.timer = timer;
	}

	@Override
    public final void run() {
        Message message = new Message();
        message.what = 1;
        message.obj = timer;
        activity.handler.sendMessage(message);
    }
}
