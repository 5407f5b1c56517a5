/*
 * Handler that calls its owning task's onMessage for each message it receives, on the handler's
 * looper thread.
 */
package com.brinetor.http;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {
	private BaseHttpTask owner;

	public TaskHandler(BaseHttpTask owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.owner.onMessage();
	}
}
