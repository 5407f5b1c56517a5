/*
 * Once the close callback fires, hides closeCardLetterView, returns to HomeActivity with the
 * activities above it cleared, and plays the left-in/right-out transition.
 */
package com.brinetor.wevip.send;

import android.view.View;

import com.brinetor.wevip.R;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.main.view.OnFinishCallback;

final class CardFriendCloseListener implements OnFinishCallback {

    final SendCardFriendActivity activity;

    CardFriendCloseListener(SendCardFriendActivity sendCardFriendActivity) {
		super();
		activity = sendCardFriendActivity;
	}

	@Override
    public final void onFinished() {
        activity.closeCardLetterView.setVisibility(View.GONE);
        HomeActivity.launchClearTop(activity.currentActivity);
        // overridePendingTransition has to come right after the launch call so that it applies to
        // that activity switch.
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
