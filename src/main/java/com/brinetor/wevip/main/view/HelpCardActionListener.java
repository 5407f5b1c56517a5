/*
 * Handles a tap on a help card in the scrolling card list: it maps the view's row tag to a help
 * item and calls the list callback method for that item's type.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.util.DebugLog;

final class HelpCardActionListener implements View.OnClickListener {
	final CBScrollListView scrollListView;

	HelpCardActionListener(CBScrollListView scrollListView) {
		this.scrollListView = scrollListView;
	}

	public final void onClick(View view) {
		Integer cardIndex = (Integer) view.getTag();
		DebugLog.logInfo("dev_user", String.valueOf(cardIndex));
		// Subtracting cardListSize + 1 turns the row tag into a help item index: with 3 cards, tag
		// 4 gives item 0 and tag 6 gives item 2.
		HomeHelpCardItem item = this.scrollListView.homeHelpCardList
				.getItemList().get(
						cardIndex.intValue() - this.scrollListView.cardListSize - 1);
		if (item.getType() == HomeHelpCardItem.HomeHelpCardItem_AddCard)
			this.scrollListView.callback.onAddCardHelpClicked();
		else if (item.getType() == HomeHelpCardItem.HomeHelpCardItem_ShareCard)
			this.scrollListView.callback.onShareCardHelpClicked();
		else if (item.getType() == HomeHelpCardItem.HomeHelpCardItem_GiveCard)
			this.scrollListView.callback.onGiveCardHelpClicked();
		else if (item.getType() == HomeHelpCardItem.HomeHelpCardItem_BestStore)
			this.scrollListView.callback.onBestStoreHelpClicked();
		else {
			// A type matching none of the six constants does nothing.
			if (item.getType() == HomeHelpCardItem.HomeHelpCardItem_Weixun)
				this.scrollListView.callback.onMicroNewsHelpClicked();
			else if (item.getType() == HomeHelpCardItem.HomeHelpCardItem_Activities)
				this.scrollListView.callback.onActivitiesHelpClicked();
		}

	}
}
