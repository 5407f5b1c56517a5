/*
 * Animation listener that waits for a card's dismiss animation to end and then passes the card it
 * was built with to the owning list view's onCardDismissed callback; start and repeat events are
 * ignored.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

import com.brinetor.http.info.InsertCardInfo;

final class CardDismissListener implements Animation.AnimationListener {

    private final InsertCardInfo info;

    final CBScrollListView       owner;

    CardDismissListener(final CBScrollListView owner,
                        final InsertCardInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.owner.callback.onCardDismissed(this.info);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
