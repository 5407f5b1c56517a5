/*
 * Makes the given card view visible and slides it in over 400 ms from one parent width to the left
 * to its resting place; when withListener is true, a SlideInEndListener flips the card once the
 * slide ends.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

final class SlideInRunnable implements Runnable {

    final SlideInStarter starter;

    private final View         view;

    private final Boolean      withListener;

    SlideInRunnable(final SlideInStarter starter,
                    final View view,
                    final Boolean withListener) {
        this.starter = starter;
        this.view = view;
        this.withListener = withListener;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
        final AnimationSet set = new AnimationSet(true);
        // x runs from -1.0 to 0.0 of the parent width while y stays at 0, so on a 1080-wide parent
        // the card moves from -1080 px to 0.
        final Animation moveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        set.addAnimation(moveAnimation);
        set.setDuration(400);
        this.view.startAnimation(set);
        // withListener is unboxed here, so it must not be null.
        if (this.withListener) {
            set.setAnimationListener(new SlideInEndListener(this));
        }
    }

}
