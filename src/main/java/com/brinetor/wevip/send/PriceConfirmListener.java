/*
 * When a row's price value is tapped, returns the chosen card and price to the caller with result
 * code 201, then finishes the activity. The card is the one at selectedIndex. The price is a new
 * CBCardPrice that copies money and priceId from the price at selectedPriceIndex.
 */
package com.brinetor.wevip.send;

import android.content.Intent;
import android.view.View;

import com.brinetor.http.info.CBCardPrice;
import com.brinetor.util.AppConstants;

final class PriceConfirmListener implements View.OnClickListener {
	final CardListAdapter owner;
	PriceConfirmListener(CardListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		CBCardPrice cardPrice = new CBCardPrice();
		// selectedIndex and selectedPriceIndex must both be valid indexes here, or List.get throws
		// IndexOutOfBoundsException.
		owner.host.selectedCard = owner.cards.get(owner.host.selectedIndex);
		cardPrice.setMoney(owner.host.cardPrices.get(owner.host.selectedPriceIndex).getMoney());
		cardPrice.setPriceId(owner.host.cardPrices.get(owner.host.selectedPriceIndex).getPriceId());

		// 将选中的卡和价格放回 Intent 作为结果返回
		Intent dataIntent = owner.host.getIntent();
		dataIntent.putExtra(AppConstants.keyCompanyCard, owner.host.selectedCard);
		dataIntent.putExtra(AppConstants.keyCompanyCardPrice, cardPrice);
		owner.host.setResult(201, dataIntent);
		owner.host.finish();
	}
}
