package com.brinetor.wevip.main;

import java.util.TimerTask;

/**
 * Runs on the Timer thread once a minute; updateCardCode hands its code to the activity's handler.
 */
final class RefreshTimerTask extends TimerTask {
	final CardFullScreenActivity activity;

	RefreshTimerTask(CardFullScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.updateCardCode();
	}
}
