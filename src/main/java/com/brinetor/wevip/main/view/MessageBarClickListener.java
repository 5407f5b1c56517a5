package com.brinetor.wevip.main.view;

import android.view.View;

/**
 * any tap on the bar is reported to the listener
 */
final class MessageBarClickListener implements View.OnClickListener {
	final CBHomeUnReadMessageBar messageBar;

	MessageBarClickListener(CBHomeUnReadMessageBar messageBar) {
		this.messageBar = messageBar;
	}

	public final void onClick(View view) {
		this.messageBar.listener.onMessageClicked();
	}
}
