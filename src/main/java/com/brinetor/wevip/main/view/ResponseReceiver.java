/*
 * Advances the popup when a comment response is broadcast. It clears the popup's animating flag,
 * replays the stored choice through playChoiceAnimation when the result is "0", and always shows
 * the response message in the prompt. Comment-type responses pass through untouched.
 */
package com.brinetor.wevip.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ResponseReceiver extends BroadcastReceiver {
	final ConsumeCommentPopup popup;

	ResponseReceiver(ConsumeCommentPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		final String ret = intent.getStringExtra("kResponseRet");
		final String msg = intent.getStringExtra("kResponseMsg");

		if (!intent.getAction().equals("kFetchCommentTypeResponse")) {
			if (intent.getAction().equals("kFetchCommentResponse")) {

				// Clearing animating first lets the playChoiceAnimation call below pass its guard.
				popup.animating = false;
				if ("0".equals(ret) && popup.smileChoice != null && popup.cryChoice != null) {
					popup.playChoiceAnimation(popup.smileChoice, popup.cryChoice);
				}

				popup.smileSelectText.setVisibility(View.VISIBLE);
				popup.smileSelectText.setText(msg);
			}
		}
	}
}
