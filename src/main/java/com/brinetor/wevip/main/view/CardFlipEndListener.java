/*
 * Ends the first half of a card flip: when the outgoing animation finishes, it hands the card view
 * and holder to a CardFlipRunnable that plays the second half.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.Animation;

final class CardFlipEndListener implements Animation.AnimationListener {

    private final View view;

    private final CardViewHolder holder;
    final CBScrollListView         owner;

    CardFlipEndListener(final CBScrollListView owner,
                        final View view,
                        final CardViewHolder holder) {
        this.owner = owner;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Posting defers the face swap and the next animation to the view's message queue, so they
        // run after this end callback has returned.
        this.view.post(new CardFlipRunnable(this, this.holder, this.view));
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
