package com.brinetor.wevip.main.view;

import com.brinetor.wevip.data.AnimationStepListener;
import com.brinetor.wevip.data.AnimationTimer;
import android.view.View;

/**
 * Per-step update over 300 ms. It moves smileCryLayout's top margin from 0 to startMargin and
 * grows its height by the same amount, so the bottom edge stays put.
 */
final class LayoutHeightUpdater implements AnimationStepListener {
    final DelayedExpandAnimationListener parent;
    private final int startMargin;
    private final long startTime;
    private final AnimationTimer animator;
    private final int targetHeight;

    LayoutHeightUpdater(DelayedExpandAnimationListener delayedexpandanimationlistener,
                        long l, AnimationTimer animationtimer, int i, int j) {
        parent = delayedexpandanimationlistener;
        startTime = l;
        animator = animationtimer;
        startMargin = i;
        targetHeight = j;
    }

    @Override
    public final void onStep() {
        long l = System.currentTimeMillis() - startTime;
        // Elapsed time is capped at 300 so the last step lands exactly on the end values. The
        // timer stops and pointsView appears only then.
        if (l >= 300L) {
            animator.stop();
            parent.letterView.pointsView.setVisibility(View.VISIBLE);
            l = 300L;
        }
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) parent.letterView.smileCryLayout.getLayoutParams();
        // Multiplying in long before dividing keeps partial progress. E.g. startMargin -250 at 150
        // ms gives topMargin -125 and height targetHeight + 125.
        layoutparams.topMargin = (int) (0L + (long) startMargin * l / 300L);
        layoutparams.height = (int) ((long) (-1 * startMargin) * l / 300L + (long) targetHeight);
        parent.letterView.smileCryLayout.setLayoutParams(layoutparams);
    }
}
