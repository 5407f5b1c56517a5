/*
 * Runnable that calls the list's adjustFooterHeight when it runs.
 */
package com.brinetor.widget.commonUI;

final class ListRefreshRunnable implements Runnable {
	final BNPullToRefreshListView list;

	ListRefreshRunnable(BNPullToRefreshListView list) {
		this.list = list;
	}

	@Override
	public final void run() {
		list.adjustFooterHeight();
	}
}
