package com.brinetor.wevip.main.view;

import com.brinetor.http.info.InsertCardInfo;

/**
 * translates share list callbacks into the detail view's listener
 */
final class DetailCardCallbackAdapter implements CardActionCallback {

	final CBHomeDetailScrollView detailView;

	DetailCardCallbackAdapter(CBHomeDetailScrollView paramScrollListView) {
		this.detailView = paramScrollListView;
	}

	public final void onCardSelected(InsertCardInfo paramInsertCardInfo) {
		// row 0 of the share list arrives here and is reported as onCardRemove
		detailView.listener.onCardRemove(paramInsertCardInfo);
	}

	public final void onCardSelectedAt(InsertCardInfo paramInsertCardInfo,
			int paramInt) {
		// paramInt is the share person index, already reduced by 1 for the entry row
		detailView.listener.onCardClickedAt(paramInsertCardInfo, paramInt);
	}

	public final void onCardAction(InsertCardInfo paramInsertCardInfo) {
		detailView.listener.onCardEdit(paramInsertCardInfo);
	}

}
