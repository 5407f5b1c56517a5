/*
 * No-op listener attached to the closing flip in ViewFlipRunnable. Every callback is empty, so the
 * flip ends with no follow-up action.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {

    final ViewFlipRunnable parent;

    EmptyAnimationListener(ViewFlipRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
