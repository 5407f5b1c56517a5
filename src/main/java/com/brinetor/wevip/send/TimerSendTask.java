package com.brinetor.wevip.send;

import android.os.Message;

import java.util.TimerTask;

final class TimerSendTask extends TimerTask {
	private Object timer;
	final SendCardPayActivity host;

	public TimerSendTask(SendCardPayActivity activity, Object timer) {
		this.host = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		// Runs on the Timer thread. The message is handed to host.handler, and timer rides in
		// obj.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = timer;
		host.handler.sendMessage(msg);
	}
}
