/*
 * When the animation it listens to ends, it resets the letter view through initLayout and then
 * calls the view's ActionCallback onDone.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class ResetAfterAnimationListener implements Animation.AnimationListener {
    final CBOpenCardLetterView letterView;

    ResetAfterAnimationListener(CBOpenCardLetterView letterView) {
        this.letterView = letterView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The layout is reset before onDone runs, so the callback sees the view in its initial
        // layout.
        letterView.initLayout();
        letterView.listener.onDone();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
