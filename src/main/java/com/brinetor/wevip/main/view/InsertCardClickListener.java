/*
 * Reports a tapped card row to the list callback as flipped, looking the card up by the view's
 * tag.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.DebugLog;

final class InsertCardClickListener implements View.OnClickListener {
	final CBScrollListView scrollListView;

	InsertCardClickListener(CBScrollListView scrollListView) {
		this.scrollListView = scrollListView;
	}

	public final void onClick(View view) {
		Integer cardIndex = (Integer) view.getTag();
		DebugLog.logInfo("dev_user", String.valueOf(cardIndex));
		// Unlike help rows, the tag is used as the list index unchanged.
		InsertCardInfo info = this.scrollListView.cusCardInfo
				.getList().get(cardIndex);
		this.scrollListView.callback.onCardFlipped(info);
	}
}
