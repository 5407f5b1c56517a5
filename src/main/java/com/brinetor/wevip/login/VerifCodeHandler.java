/*
 * Handler that drives VerifCodeActivity's resend countdown and shows send results. It holds the
 * activity only through a weak reference, so pending messages do not keep a finished screen alive.
 */
package com.brinetor.wevip.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinetor.wevip.R;

import java.lang.ref.WeakReference;

final class VerifCodeHandler extends Handler {
	public VerifCodeActivity current;
	WeakReference<VerifCodeActivity> activityRef;

	public VerifCodeHandler(VerifCodeActivity verifCodeActivity) {
		activityRef = new WeakReference<VerifCodeActivity>(verifCodeActivity);
	}

	// what: -1 = failure message, 1 = code sent, 2 = countdown tick
	@Override
	public final void handleMessage(Message msg) {
		current = activityRef.get();

		if (current != null) {
			// Every message, countdown ticks included, closes the progress dialog.
			current.dismissProgressDialog();
			switch (msg.what) {
			case 1:
				current.showToast(R.string.send_success);
				break;
			case -1:
				current.showToast((String) msg.obj);
				break;
			case 2:
				// Example: starting from 60, the first tick shows 59. The sixtieth tick reaches 0,
				// hides the countdown, shows the resend link and stops scheduling further ticks.
				current.countdown--;
				if (current.countdown > 0) {					
					current.countdownText.setText(String.format(current.getResources().getString(R.string.verify_prompt3), current.countdown+""));
					current.countdownHandler.sendEmptyMessageDelayed(2, 1000);
				}else {
					current.countdownText.setVisibility(View.GONE);
					current.resendText.setVisibility(View.VISIBLE);
					current.countdownHandler.removeMessages(2);
				}
				break;
			default:
				break;
			}
		}
	}
}
