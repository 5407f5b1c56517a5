package com.brinetor.wevip.card;

/**
 * Wraps refreshHeader as a Runnable so it can be scheduled instead of called directly.
 */
final class PinnedUpdateTask implements Runnable {
	final PinnedSectionListView listView;

	PinnedUpdateTask(PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		this.listView.refreshHeader();
	}
}
