/*
 * Handles a tap on a card view in the detail view, reading the card from the view's tag.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.http.info.InsertCardInfo;

final class DetailCardClickListener implements View.OnClickListener {
	final CBHomeDetailScrollView detailView;

	DetailCardClickListener(CBHomeDetailScrollView detailView) {
		this.detailView = detailView;
	}

	public final void onClick(View view) {
		InsertCardInfo info = (InsertCardInfo) view.getTag();
		// Types 0 and 1 go to onCardDetail, all others to onCardClicked.
		if ((info.getUserCardType() == 0) || (info.getUserCardType() == 1))
			this.detailView.listener.onCardDetail(info);
		else
			this.detailView.listener.onCardClicked(info);
	}
}
