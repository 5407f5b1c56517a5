/*
 * Final step of the slide-in sequence: when the slide animation ends, it flips the card at
 * position 1 through the owning list view, reached via the runnable's starter.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class SlideInEndListener implements Animation.AnimationListener {

    final SlideInRunnable runnable;

    SlideInEndListener(final SlideInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.runnable.starter.owner.flipCard(1, true);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
