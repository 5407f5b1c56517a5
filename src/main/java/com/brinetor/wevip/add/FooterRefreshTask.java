/*
 * Loads the next page. The size of the cached company list is the start index, so with 20 cached
 * entries the request starts at 20, filtered by the current search text, or by an empty string
 * when there is no field.
 */
package com.brinetor.wevip.add;

import com.brinetor.util.DebugLog;
import com.brinetor.wevip.data.DataCache;

final class FooterRefreshTask implements Runnable
{
	final AddCardActivity activity;
	
	FooterRefreshTask(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		DebugLog.logError("=======[Add_Card_Java]=======", "onFooterRefresh: ");
		final int index = DataCache.getAddCardCompanies().getList().size();
		final String searchText = this.activity.searchEdit != null ? this.activity.searchEdit.getText().toString() : "";
		this.activity.requestCardList(index, searchText);
	}
}
