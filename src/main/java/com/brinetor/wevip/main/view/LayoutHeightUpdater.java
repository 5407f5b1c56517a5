package com.brinetor.wevip.main.view;

import com.brinetor.wevip.data.AnimationStepListener;
import com.brinetor.wevip.data.AnimationTimer;
import android.view.View;

/**
 * Per-step update over 300 ms. It moves smileCryLayout's top margin from 0 to endMargin and
 * grows its height by the same amount, so the bottom edge stays put.
 */
final class LayoutHeightUpdater implements AnimationStepListener {
    final DelayedExpandAnimationListener parent;
    private final int endMargin;
    private final long startTime;
    private final AnimationTimer animator;
    private final int targetHeight;

    LayoutHeightUpdater(DelayedExpandAnimationListener parent,
                        long startTime, AnimationTimer animator, int endMargin, int targetHeight) {
        this.parent = parent;
        this.startTime = startTime;
        this.animator = animator;
        this.endMargin = endMargin;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void onStep() {
        long elapsed = System.currentTimeMillis() - startTime;
        // Elapsed time is capped at 300 so the last step lands exactly on the end values. The
        // timer stops and pointsView appears only then.
        if (elapsed >= 300L) {
            animator.stop();
            parent.popup.pointsView.setVisibility(View.VISIBLE);
            elapsed = 300L;
        }
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) parent.popup.smileCryLayout.getLayoutParams();
        // Multiplying in long before dividing keeps partial progress. E.g. endMargin -250 at 150
        // ms gives topMargin -125 and height targetHeight + 125.
        layoutparams.topMargin = (int) (endMargin * elapsed / 300L);
        layoutparams.height = (int) ((-1 * endMargin) * elapsed / 300L + targetHeight);
        parent.popup.smileCryLayout.setLayoutParams(layoutparams);
    }
}
