package com.brinetor.wevip.send;

import android.os.Message;

import java.util.TimerTask;

final class TimerSendTask extends TimerTask {
	private Object payload;
	final SendCardPayActivity host;

	public TimerSendTask(SendCardPayActivity activity, Object payload) {
		this.host = activity;
		this.payload = payload;
	}

	@Override
	public void run() {
		// Runs on the Timer thread. The message is handed to host.handler, and payload rides in
		// obj.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = payload;
		host.handler.sendMessage(msg);
	}
}
