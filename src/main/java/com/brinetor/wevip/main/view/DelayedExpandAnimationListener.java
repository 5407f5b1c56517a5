package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.view.View;

import com.brinetor.wevip.data.AnimationTimer;
import com.brinetor.wevip.data.HomeHelpCardManager;

/**
 * When the preceding animation ends, shows the comment pager and starts the 300 ms height change
 * toward targetHeight.
 */
final class DelayedExpandAnimationListener implements android.view.animation.Animation.AnimationListener {

    final ConsumeCommentPopup letterView;
    private final int targetHeight;

    DelayedExpandAnimationListener(ConsumeCommentPopup consumecommentpopup, int i) {
        letterView = consumecommentpopup;
        targetHeight = i;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        letterView.commentPager.setVisibility(View.VISIBLE);
        AnimationTimer animationtimer = letterView.expandTimer = new AnimationTimer();
        // Elapsed time in each step is counted from here, the end of the previous animation.
        long startTime = System.currentTimeMillis();
        // This is -125dp in pixels. The updater moves topMargin from 0 to this value and grows the
        // height by its size.
        int n = HomeHelpCardManager.getInstance().scaleDp(-125F);
        animationtimer.start(new LayoutHeightUpdater(this, startTime, animationtimer, n, targetHeight));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
