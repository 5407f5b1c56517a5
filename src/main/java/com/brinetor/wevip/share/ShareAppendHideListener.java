/*
 * When the finish animation ends, hides the close-card letter view, calls
 * HomeActivity.launchClearTop with the current activity, and applies a left-in, right-out
 * transition.
 */
package com.brinetor.wevip.share;

import android.view.View;

import com.brinetor.wevip.R;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.main.view.OnFinishCallback;

final class ShareAppendHideListener implements OnFinishCallback {
    final ShareAppendMainActivity activity;

    ShareAppendHideListener(ShareAppendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        activity.closeCardLetterView.setVisibility(View.GONE);
        HomeActivity.launchClearTop(activity.currentActivity);
        // overridePendingTransition must follow the launch call to replace that launch's
        // animation.
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
