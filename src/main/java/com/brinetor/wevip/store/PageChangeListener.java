package com.brinetor.wevip.store;

import android.support.v4.view.bb;

/**
 * Moves the points indicator to the page index it receives.
 */
final class PageChangeListener implements bb {
	final StoreDetialActivity activity;

	PageChangeListener(StoreDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int position) {
		activity.pointsView.setIndex(position);
	}
}
