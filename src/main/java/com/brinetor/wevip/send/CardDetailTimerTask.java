package com.brinetor.wevip.send;

import android.os.Message;

import java.util.TimerTask;

/**
 * Posts message 1 carrying object, which CardDetailTimerHandler casts to the Timer it cancels.
 */
final class CardDetailTimerTask extends TimerTask {

    final SendCardDetailActivity activity;
	private Object object;

	public CardDetailTimerTask(SendCardDetailActivity sendCardDetailActivity, Object object) {
		super();
		activity = sendCardDetailActivity;
		this.object = object;
	}

	@Override
    public final void run() {
        Message message = new Message();
        message.what = 1;
        message.obj = object;
        activity.handler.sendMessage(message);
    }
}
