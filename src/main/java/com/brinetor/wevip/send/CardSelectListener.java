/*
 * Handles a tap on a card cell's price text. It builds a CBCardPrice from the selection state and
 * hands the card and the price to the layout's listener. The card is taken from the adapter's list
 * at the layout's selectedIndex, and the price from that card's price list at selectedPriceIndex.
 */
package com.brinetor.wevip.send;

import android.content.Intent;
import android.view.View;

import com.brinetor.http.info.CBCardPrice;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.util.PriceFormatter;

import java.util.List;

final class CardSelectListener implements View.OnClickListener
{
    /**
     * The card this cell was bound to. Only its money is read, for the fallback price.
     */
    private final CompanyCardInfo card;
    final CardSelectorAdapter adapter;

    CardSelectListener(final CardSelectorAdapter adapter, final CompanyCardInfo card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public final void onClick(final View view) {
        // The chosen card is also stored on the layout, so it stays available after the click.
        this.adapter.layout.selectedCard = this.adapter.cards.get(this.adapter.layout.selectedIndex);
        final List<CBCardPrice> cardPrices =  this.adapter.layout.selectedCard.getCardPrices();
        final CBCardPrice cbCardPrice = new CBCardPrice();
        // When a price step is chosen and the list is not empty, that entry's money and id are
        // copied into a new object.
        if (cardPrices.size() > 0 &&  this.adapter.layout.selectedPriceIndex != -1) {
            cbCardPrice.setMoney(cardPrices.get( this.adapter.layout.selectedPriceIndex).getMoney());
            cbCardPrice.setPriceId(cardPrices.get( this.adapter.layout.selectedPriceIndex).getPriceId());
        }
        // No price step chosen: fall back to the card's own price
        if ( this.adapter.layout.selectedPriceIndex == -1) {
            cbCardPrice.setMoney(PriceFormatter.format(this.card.getMoney()));
            cbCardPrice.setPriceId(0);
        }
        final Intent intent = new Intent();
        intent.putExtra(AppConstants.keyCompanyCard,  this.adapter.layout.selectedCard);
        intent.putExtra(AppConstants.keyCompanyCardPrice, cbCardPrice);
        // Without a listener, the choice only updates the layout's state.
        if ( this.adapter.layout.listener != null) {
            this.adapter.layout.listener.onCardPriceSelected(this.adapter.layout.selectedCard, cbCardPrice);
        }
        System.out.println("选择了一张卡");
    }
}
