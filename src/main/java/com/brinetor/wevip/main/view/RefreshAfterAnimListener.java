/*
 * When the animation it is attached to ends, it recomputes the card count and then tells the
 * shared adapter to redraw, in that order, because the adapter's getCount reads that count.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class RefreshAfterAnimListener implements Animation.AnimationListener {

    RefreshAfterAnimListener(final CBScrollListView owner) {
        this.owner = owner;
    }

    final CBScrollListView owner;

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.updateCardCount();
        CBScrollListView.cardAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
