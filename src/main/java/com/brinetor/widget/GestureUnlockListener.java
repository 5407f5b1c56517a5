/*
 * Handles gesture results for GestureUnlockActivity according to its unlockMode. In
 * "kGestureUnlockLogin" mode each input is checked against the saved hash, and a count of errors
 * is kept in the activity and in DataCache. Once that count reaches 4, the next error clears the
 * gesture password and sends the user to password login. In the set and reset modes, the gesture
 * must be drawn twice and match before it is saved. The listener reads and writes the activity's
 * package-private fields directly, so those fields act as shared state.
 */
package com.brinetor.widget;

import android.content.Intent;
import android.text.TextUtils;

import com.brinetor.application.WVApplication;
import com.brinetor.util.Md5Util;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.login.PasswordLoginActivity;
import com.brinetor.wevip.main.HomeActivity;

final class GestureUnlockListener implements GestureCallback {
	final GestureUnlockActivity activity;

	GestureUnlockListener(GestureUnlockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGestureFailed() {
		// Login mode: a failed draw counts as a wrong attempt. Starting from 0, the first four
		// failures raise errorCount to 1..4 and show 4, 3, 2, 1 tries left (5 - errorCount). The
		// fifth failure takes the branch that clears the password.
		if (this.activity.unlockMode.equals("kGestureUnlockLogin")) {
			if (this.activity.errorCount >= 4) {
				DataCache.clearGesturePassword();
				DataCache.clearInputGestureTimes();
				PasswordLoginActivity.start(this.activity.activity, DataCache
						.getCurrentUser().getPhone());
				this.activity.finish();
			} else {
				// The count is saved through DataCache so the same number is stored after the
				// increment.
				activity.errorCount = activity.errorCount + 1;
				this.activity.gestureView.reset();
				this.activity.loginTitleView.setTextColor(this.activity
						.getResources().getColor(
								R.color.gesture_error));
				this.activity.loginTitleView
						.setBackgroundResource(R.drawable.gesture_lock_error_bg);
				this.activity.loginTitleView.setText(String.format(
						this.activity.getResources().getString(
								R.string.gesture_login_error),
						5 - this.activity.errorCount));
				DataCache.setInputGestureTimes(this.activity.errorCount);
			}
		} else {
			// In set/reset mode a failure throws away any first draw, so the user starts the
			// two-step entry again.
			this.activity.gestureText = "";
			this.activity.gestureView.setIsFirstTime(true);
			this.activity.loginTitleView
					.setText(R.string.gesture_short_error);
		}
	}

	@Override
	public final void onGestureInput(String input) {
		if (this.activity.unlockMode.equals("kGestureUnlockLogin")) {
			this.activity.gestureView.setIsFirstTime(true);
			// savedGesture is compared with the MD5 of the input, so it must hold the hash in the
			// same string form Md5Util.md5 returns.
			if (this.activity.savedGesture.equals(Md5Util.md5(input))) {
				DataCache.setInputGestureTimes(0);
				// HomeActivity is only launched when it is not already running; otherwise
				// finishing returns to it.
				if (!this.activity.isHomeExist) {
					HomeActivity.launchClearTop(this.activity.activity);
				}

				this.activity.finish();
			} else if (this.activity.errorCount >= 4) {
				DataCache.clearGesturePassword();
				DataCache.clearInputGestureTimes();
				PasswordLoginActivity.start(this.activity.activity, DataCache
						.getCurrentUser().getPhone());
				this.activity.finish();
			} else {
				activity.errorCount = activity.errorCount + 1;
				this.activity.gestureView.reset();
				this.activity.loginTitleView.setTextColor(this.activity
						.getResources().getColor(
								R.color.gesture_error));
				this.activity.loginTitleView
						.setBackgroundResource(R.drawable.gesture_lock_error_bg);
				this.activity.loginTitleView.setText(String.format(this.activity
						.getResources().getString(R.string.gesture_login_error),
						5 - this.activity.errorCount));
				DataCache.setInputGestureTimes(this.activity.errorCount);
			}
		} else if (this.activity.gestureView.getIsFirstTime()) {
			this.activity.gestureText = input;
			this.activity.loginTitleView
					.setText(R.string.gesture_draw_again);
			this.activity.skipGestureView.setText("");
			this.activity.gestureView.setIsFirstTime(false);
			this.activity.gestureView.reset();
		} else if (!TextUtils.isEmpty(input)
				&& this.activity.gestureText.equals(input)) {
			// The confirming draw matched, so the gesture is stored and the error count is reset.
			// Only the Set and Reset modes finish the activity here.
			DataCache.setInputGestureTimes(0);
			DataCache.setGesturePassword(this.activity.gestureText);
			if (this.activity.unlockMode.equals("kGestureUnlockSet")) {
				HomeActivity.launch(this.activity.activity);
				this.activity.finish();
			} else if (this.activity.unlockMode.equals("kGestureUnlockReset")) {
				Intent intent = new Intent();
				// Reset mode reports success by broadcasting this action through the application
				// context rather than by returning a result.
				intent.setAction("com.brinetor.wevip.kCBChangeGestureSucceed");
				WVApplication.getInstance().sendBroadcast(intent);
				this.activity.finish();
			}

		} else {
			// The confirming draw did not match, or it was empty. Both draws are discarded and
			// entry restarts, and Set mode shows the skip option again.
			this.activity.loginTitleView
					.setText(R.string.gesture_different_error);
			if (this.activity.unlockMode.equals("kGestureUnlockSet")) {
				this.activity.skipGestureView
						.setText(R.string.gesture_skip);
			}

			this.activity.gestureText = "";
			this.activity.gestureView.reset();
			this.activity.gestureView.setIsFirstTime(true);
		}
	}

}
