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

	public final void onShareRowClicked(InsertCardInfo paramInsertCardInfo) {
		// row 0 of the share list is the share entry row
		detailView.listener.onShareRowClicked(paramInsertCardInfo);
	}

	public final void onSharePersonClicked(InsertCardInfo paramInsertCardInfo,
			int paramInt) {
		// paramInt is the share person index, already reduced by 1 for the entry row
		detailView.listener.onSharePersonClicked(paramInsertCardInfo, paramInt);
	}

	public final void onReturnRowClicked(InsertCardInfo paramInsertCardInfo) {
		detailView.listener.onReturnCardClicked(paramInsertCardInfo);
	}

}
