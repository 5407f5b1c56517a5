package com.brinetor.wevip.card;

import android.view.View;

import com.brinetor.http.info.UnReadMessage;

/**
 * Shared by the look button. The callback must be non-null because it is called unguarded.
 */
final class DismissClickListener implements View.OnClickListener {
	private final OnMessageClickListener callback;
	private final UnReadMessage message;
	final MessageHintPopup popup;

	DismissClickListener(MessageHintPopup popup, OnMessageClickListener callback, UnReadMessage message) {
		this.popup = popup;
		this.callback = callback;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// Dismisses first, so the callback always runs with the popup already closed.
		this.popup.popup.dismiss();
		this.callback.onMessageSelected(message);
	}
}
