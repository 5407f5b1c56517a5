/*
 * When the animation it listens to ends, it shows the comment pager. It then starts a timer that
 * drives LayoutHeightUpdater, which grows smileCryLayout upward over 300 ms toward a top margin of
 * -125 dp, scaled by HomeHelpCardManager.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.view.View;

import com.brinetor.wevip.data.AnimationTimer;
import com.brinetor.wevip.data.HomeHelpCardManager;

final class DelayedExpandAnimationListener implements android.view.animation.Animation.AnimationListener {

    final ConsumeCommentPopup popup;
    private final int targetHeight;

    DelayedExpandAnimationListener(ConsumeCommentPopup popup, int targetHeight) {
        this.popup = popup;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        popup.commentPager.setVisibility(View.VISIBLE);
        // The timer is also stored in popup.expandTimer so the popup can reach it.
        // LayoutHeightUpdater stops it itself after 300 ms.
        AnimationTimer timer = popup.expandTimer = new AnimationTimer();
        // The start time is taken here, so elapsed time counts from this moment and not from the
        // first step.
        long startTime = System.currentTimeMillis();
        int endMargin = HomeHelpCardManager.getInstance().scaleDp(-125F);
        timer.start(new LayoutHeightUpdater(this, startTime, timer, endMargin, targetHeight));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
