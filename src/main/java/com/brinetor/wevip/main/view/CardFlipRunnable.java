/*
 * Second half of a card flip, posted by CardFlipEndListener when the first half ends: it hides the
 * image face, shows the button face and plays a 200 ms decelerating FlipAnimation on the card from
 * -90 to 0 degrees.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.brinetor.anim.FlipAnimation;

final class CardFlipRunnable implements Runnable {

    private final View               view;

    private final CardViewHolder     holder;

    final CardFlipEndListener        endListener;

    CardFlipRunnable(final CardFlipEndListener endListener,
                     final CardViewHolder holder,
                     final View view) {
        this.endListener = endListener;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void run() {
        // The faces are swapped before the animation starts, so the rotation back to 0 reveals the
        // button face.
        this.holder.imageLayout.setVisibility(View.GONE);
        this.holder.buttonLayout.setVisibility(View.VISIBLE);
        // The centre values passed are screenWidth / 2 and cardHeight / 2, for example 540 and 200
        // for a 1080-wide screen and a 400-high card.
        final FlipAnimation flipAnimation = new FlipAnimation(-90.0f,
                                                              0.0f,
                                                              this.endListener.owner.screenWidth / 2,
                                                              this.endListener.owner.cardHeight / 2.0f,
                                                              this.endListener.owner.cardHeight / 2.0f,
                                                              false);
        flipAnimation.setDuration(200);
        flipAnimation.setInterpolator(new DecelerateInterpolator());
        flipAnimation.setAnimationListener(new CardFlipListener(this));
        this.view.startAnimation(flipAnimation);
    }
}
