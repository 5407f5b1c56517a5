/*
 * Runs a runnable later by sending it to a shared RunnableHandler as message code 1000, with the
 * runnable in obj.
 */
package com.brinetor.widget;

import android.os.Handler;
import android.os.Message;

public final class MainThreadPoster {

	
	private static final Handler handler = new RunnableHandler();

	public static void post(Runnable runnable) {
		Message message = new Message();
		message.what = 1000;
		message.obj = runnable;
		// The message is delayed by 0x10 (16) ms, not sent at once.
		handler.sendMessageDelayed(message, 0x10);
	}
}
