/*
 * Second half of the open-card flip, posted by FlipStartListener. It shows letterDownLayout in
 * place of letterUpLayout. It then runs a 400 ms linear FlipAnimation, built with 90F and 0F and
 * with Y rotation enabled, on the whole letter view. FlipEndListener receives the card info when
 * that animation ends.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brinetor.anim.FlipAnimation;
import com.brinetor.http.info.InsertCardInfo;

final class FlipRunnable implements Runnable {
    final FlipStartListener parent;
    private final InsertCardInfo info;

    FlipRunnable(FlipStartListener parent, InsertCardInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void run() {
        // The layouts are swapped before the new animation starts, so the animation is drawn with
        // the down layout already in place.
        parent.letterView.letterDownLayout.setVisibility(View.VISIBLE);
        parent.letterView.letterUpLayout.setVisibility(View.GONE);
        FlipAnimation flipanimation = new FlipAnimation(90F, 0.0F,
                parent.letterView.screenWidth / 2, parent.letterView.cardHeight,
                parent.letterView.cardWidth / 2.0F, false);
        flipanimation.setDuration(400L);
        flipanimation.enableRotateY();
        flipanimation.setInterpolator(new LinearInterpolator());
        flipanimation.setAnimationListener(new FlipEndListener(this, info));
        parent.letterView.self.startAnimation(flipanimation);
    }
}
