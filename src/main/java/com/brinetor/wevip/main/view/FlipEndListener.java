/*
 * Last step of the open-card flip. When the second flip ends, it calls
 * CBOpenCardLetterView.showLetter on the letter view held two parents up, passing the card info
 * carried along the chain.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

import com.brinetor.http.info.InsertCardInfo;

final class FlipEndListener implements Animation.AnimationListener {

    final FlipRunnable parent;
    private final InsertCardInfo info;

    FlipEndListener(FlipRunnable parent, InsertCardInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        CBOpenCardLetterView.showLetter(parent.parent.letterView, info);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
