package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.DebugLog;

/**
 * forwards a tap on a card row to the scroll list's callback with that card's info
 */
final class InsertCardClickListener implements View.OnClickListener {
	final CBScrollListView scrollListView;

	InsertCardClickListener(CBScrollListView paramCBScrollListView) {
		this.scrollListView = paramCBScrollListView;
	}

	public final void onClick(View paramView) {
		Integer i = (Integer) paramView.getTag();
		DebugLog.logInfo("dev_user", String.valueOf(i));
		CardActionListener localCallback = this.scrollListView.callback;
		// the view tag must be an Integer index into cusCardInfo; an index outside the list throws
		InsertCardInfo info = this.scrollListView.cusCardInfo
				.getList().get(i);
		int j = i;
		localCallback.onCardFlipped(info);
	}
}
