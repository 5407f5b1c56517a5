package com.brinetor.wevip.setting;

import android.view.View;

/**
 * Carries no card, so the activity's removeCard decides which card to remove.
 */
final class RemovedCardRemoveListener implements View.OnClickListener {
	final RemovedCardAdapter	adapter;

	RemovedCardRemoveListener(RemovedCardAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.removeCard();
	}

}
