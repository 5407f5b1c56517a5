/*
 * Listener set on the second half of a card flip; it keeps the runnable that started that
 * animation, and its three callbacks take no action.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class CardFlipListener implements Animation.AnimationListener {

    final CardFlipRunnable parent;

    CardFlipListener(final CardFlipRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

}
