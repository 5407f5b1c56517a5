/*
 * Middle step of the letter-open sequence. When the previous animation ends, it gives closeButton
 * the home_letter_open image and runs a one-second linear FlipAnimation on it.
 * LetterOpenEndListener takes over when that animation ends.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.brinetor.anim.FlipAnimation;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.R;

final class LetterOpenListener implements Animation.AnimationListener {
    final CBOpenCardLetterView letterView;
    private final InsertCardInfo info;

    LetterOpenListener(CBOpenCardLetterView letterView,
                       InsertCardInfo info) {
        this.letterView = letterView;
        this.info = info;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        letterView.closeButton.setImageResource(R.drawable.home_letter_open);
        // The third argument is half the card width divided by letterView.scale. For example, card
        // width 600 and scale 2 give 150.
        FlipAnimation flipanimation = new FlipAnimation(90F, 180F,
                letterView.cardWidth / 2.0F / letterView.scale, 0.0F, 0.0F,
                true);
        flipanimation.setDuration(1000L);
        flipanimation.setInterpolator(new LinearInterpolator());
        flipanimation.setAnimationListener(new LetterOpenEndListener(this, info));
        letterView.closeButton.startAnimation(flipanimation);

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
