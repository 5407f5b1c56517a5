/*
 * First link in the open-card flip chain. When the first animation ends, it posts a FlipRunnable
 * to the letter view instead of starting the next animation inside this callback.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

import com.brinetor.http.info.InsertCardInfo;

final class FlipStartListener implements Animation.AnimationListener {

    final CBOpenCardLetterView letterView;
    private final InsertCardInfo info;

    FlipStartListener(CBOpenCardLetterView letterView, InsertCardInfo info) {
        this.letterView = letterView;
        this.info = info;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posting defers the layout swap and the next animation to a later pass of the view's
        // message queue, after this callback has returned.
        letterView.self.post(new FlipRunnable(this, info));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
