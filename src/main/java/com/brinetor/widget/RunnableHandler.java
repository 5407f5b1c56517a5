package com.brinetor.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the Runnable that MainThreadPoster puts in a message on the main thread.
 */
final class RunnableHandler extends Handler {
	RunnableHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {
		((Runnable) msg.obj).run();
	}
}
