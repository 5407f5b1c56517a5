package com.brinetor.wevip.card;

import com.brinetor.http.info.UnReadMessage;

/**
 * Receives the message whose popup was just closed by its look button.
 */
public abstract interface OnMessageClickListener {
	public abstract void onMessageSelected(UnReadMessage message);
}
