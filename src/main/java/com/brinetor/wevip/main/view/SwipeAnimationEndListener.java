/*
 * Listener for the list's slide-away animation started by CardSwipeListener; when that animation
 * ends, it tells the host through the owner's callback that the swipe has finished.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class SwipeAnimationEndListener implements Animation.AnimationListener {

    final CardSwipeListener parent;

    SwipeAnimationEndListener(final CardSwipeListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.parent.owner.callback.onSwipeFinished();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
