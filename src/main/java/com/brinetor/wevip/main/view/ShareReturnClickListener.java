package com.brinetor.wevip.main.view;

import android.view.View;

/**
 * forwards a tap to the card action callback with the whole card
 */
final class ShareReturnClickListener implements View.OnClickListener {
	final CBSharePersonListView sharePersonListView;

	ShareReturnClickListener(CBSharePersonListView paramCBSharePersonListView) {
		this.sharePersonListView = paramCBSharePersonListView;
	}

	public final void onClick(View paramView) {
		this.sharePersonListView.listener
				.onReturnRowClicked(this.sharePersonListView.cardInfo);
	}
}
