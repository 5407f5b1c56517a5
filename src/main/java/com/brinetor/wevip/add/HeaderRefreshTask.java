/*
 * Reloads from the first page: requests the card list from index 0 with the current search text,
 * or with an empty string when the search field is null.
 */
package com.brinetor.wevip.add;

import com.brinetor.util.DebugLog;

final class HeaderRefreshTask implements Runnable
{
	final AddCardActivity activity;
	
	HeaderRefreshTask(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		DebugLog.logError("=======[Add_Card_Java]=======", "onHeaderRefresh: ");
		final String searchText = this.activity.searchEdit != null ? this.activity.searchEdit.getText().toString() : "";
		this.activity.requestCardList(0, searchText);
	}
}
