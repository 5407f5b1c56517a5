/*
 * Handles the reuse button for one card: a click asks RemovedCardActivity to reuse that card by
 * its ID, passing the adapter's activity.
 */
package com.brinetor.wevip.setting;

import android.view.View;

import com.brinetor.http.info.InsertCardInfo;

final class RemovedCardReuseListener implements View.OnClickListener {
	private final InsertCardInfo			cardInfo;
	final RemovedCardAdapter	adapter;

	RemovedCardReuseListener(RemovedCardAdapter adapter,
			InsertCardInfo cardInfo) {
		this.adapter = adapter;
		this.cardInfo = cardInfo;
	}

	@Override
	public final void onClick(View v) {
		// The card is captured when the listener is built, so a click acts on the card the row
		// showed at bind time.
		RemovedCardActivity.reuseCard(adapter.activity, cardInfo.getCardID());
	}

}
