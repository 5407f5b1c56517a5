package com.brinetor.wevip.main.view;

import com.brinetor.http.info.InsertCardInfo;

/**
 * translates share list callbacks into the detail view's listener
 */
final class DetailCardCallbackAdapter implements CardActionCallback {

	final CBHomeDetailScrollView detailView;

	DetailCardCallbackAdapter(CBHomeDetailScrollView detailView) {
		this.detailView = detailView;
	}

	public final void onShareRowClicked(InsertCardInfo info) {
		// row 0 of the share list is the share entry row
		detailView.listener.onShareRowClicked(info);
	}

	public final void onSharePersonClicked(InsertCardInfo info,
			int personIndex) {
		// personIndex is the share person index, already reduced by 1 for the entry row
		detailView.listener.onSharePersonClicked(info, personIndex);
	}

	public final void onReturnRowClicked(InsertCardInfo info) {
		detailView.listener.onReturnCardClicked(info);
	}

}
