/*
 * Removes a tapped help card: it finds the item by the tag offset, records an activities card's
 * removal, drops and saves the list, then flips the row and reloads.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;

final class HelpCardRemoveListener implements View.OnClickListener {
	final CBScrollListView scrollListView;

	HelpCardRemoveListener(CBScrollListView scrollListView) {
		this.scrollListView = scrollListView;
	}

	public final void onClick(View view) {
		Integer cardIndex = (Integer) view.getTag();
		// help card rows come after the card rows, so the tag is offset by the card count
		if (this.scrollListView.homeHelpCardList
				.getItemList().get(cardIndex.intValue()
				- this.scrollListView.cardListSize - 1).getType() == HomeHelpCardItem.HomeHelpCardItem_Activities) {
			// The type is read before the removal below, while the index still points at this
			// item.
			HomeHelpCardManager.setActivityCardRemoved(Boolean.valueOf(true));
		}
		// Same index as the type check above; with 2 cards, tag 3 removes item 0.
		this.scrollListView.homeHelpCardList.getItemList().remove(
				cardIndex.intValue() - this.scrollListView.cardListSize - 1);
		DataCache.saveHomeHelpCards(this.scrollListView.homeHelpCardList);
		this.scrollListView.flipCard(cardIndex, false);
		this.scrollListView.reloadData();
	}
}
