/*
 * On a tap, logs the view's Integer tag and passes it to the scroll list's slideOutCards as the
 * row index.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.util.DebugLog;

final class ScrollPositionClickListener implements View.OnClickListener {
	final CBScrollListView scrollListView;

	ScrollPositionClickListener(CBScrollListView scrollListView) {
		this.scrollListView = scrollListView;
	}

	public final void onClick(View view) {
		Integer cardIndex = (Integer) view.getTag();
		DebugLog.logInfo("dev_user", String.valueOf(cardIndex));
		this.scrollListView.slideOutCards(cardIndex.intValue());
	}
}
