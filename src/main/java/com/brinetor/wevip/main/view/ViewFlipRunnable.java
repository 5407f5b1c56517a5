/*
 * Second half of a card flip, run from the view's message queue. It shows the holder's imageLayout
 * and hides buttonLayout. It then runs a 200 ms decelerating FlipAnimation, built with 90F and 0F,
 * on the card view and ends with an empty listener.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.brinetor.anim.FlipAnimation;

final class ViewFlipRunnable implements Runnable {

    final ViewFlipListener parent;
    private final CardViewHolder holder;
    private final View view;

    ViewFlipRunnable(ViewFlipListener parent, CardViewHolder holder, View view) {
        this.parent = parent;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void run() {
        holder.imageLayout.setVisibility(View.VISIBLE);
        holder.buttonLayout.setVisibility(View.GONE);
        // Sizes come from the list view: half the screen width first, then half the card height
        // for each of the next two arguments.
        FlipAnimation flipanimation = new FlipAnimation(90F, 0.0F,
                parent.listView.screenWidth / 2, parent.listView.cardHeight / 2.0F,
                parent.listView.cardHeight / 2.0F, false);
        flipanimation.setDuration(200L);
        flipanimation.setInterpolator(new DecelerateInterpolator());
        flipanimation.setAnimationListener(new EmptyAnimationListener(this));
        view.startAnimation(flipanimation);
    }

}
