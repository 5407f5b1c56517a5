/*
 * Runs when the send animation finishes. It hides closeLetterView, logs the event, and calls
 * HomeActivity.obtainHomeIntent with the base activity. It then sets the left_in and right_out
 * transition on that activity.
 */
package com.brinetor.wevip.send;

import android.view.View;

import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.main.HomeActivity;

/**
 * 动画结束，返回主界面
 * 
 */
final class ReturnHomeHandler implements com.brinetor.wevip.main.view.OnFinishCallback {
	final SendCardFriendLayout host;

	ReturnHomeHandler(SendCardFriendLayout layout) {
		this.host = layout;
	}

	@Override
	public void onFinished() {
		host.closeLetterView.setVisibility(View.GONE);
		DebugLog.logError("kelan", "送卡动画结束,需要返回主界面");
		HomeActivity.obtainHomeIntent(host.baseActivity);
		host.baseActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
}
