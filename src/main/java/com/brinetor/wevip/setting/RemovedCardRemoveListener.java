package com.brinetor.wevip.setting;

import android.view.View;

/**
 * Carries no card: removing a card for good only tells that it is not yet opened.
 */
final class RemovedCardRemoveListener implements View.OnClickListener {
	final RemovedCardAdapter	adapter;

	RemovedCardRemoveListener(RemovedCardAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		RemovedCardActivity.showNotYetOpened(adapter.activity);
	}

}
