/*
 * Finishes removing a card once its animation ends: the card's cached bitmap is dropped, the child
 * at index 1 is rebound to the card with its gift-not-open flag cleared, the owner's card list is
 * stored in DataCache, the whole list view is hidden and the host is told through onCardRemoved.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.Animation;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.data.DataCache;

final class CardRemovedListener implements Animation.AnimationListener {

    private final InsertCardInfo info;

    final CBScrollListView       owner;

    CardRemovedListener(final CBScrollListView owner,
                        final InsertCardInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // bitmapCache is keyed by card ID. The entry is dropped before the card is rebound.
        this.owner.bitmapCache.remove(this.info.getCardID());
        // The row at child index 1 is taken to be the one showing this card, and its tag must be a
        // CardViewHolder.
        final CardViewHolder holder = (CardViewHolder) CBScrollListView.currentInstance.getChildView(1).getTag();
        this.info.setIsGiftCardNotOpen(false);
        this.owner.bindCard(holder, this.info);
        DataCache.setCurrentCard(this.owner.cusCardInfo);
        CBScrollListView.currentInstance.setVisibility(View.GONE);
        this.owner.callback.onCardRemoved(this.info);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
