package com.brinetor.wevip.card;

import android.database.DataSetObserver;

/**
 * Rebuilds the pinned header on both data change and invalidation.
 */
final class PinnedDataObserver extends DataSetObserver {
	final PinnedSectionListView listView;

	PinnedDataObserver(PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		this.listView.refreshHeader();
	}

	@Override
	public final void onInvalidated() {
		this.listView.refreshHeader();
	}
}
