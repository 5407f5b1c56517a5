/*
 * Sets the header's visible height to the list's headerBoundingHeight, then jumps the list to
 * position 1.
 */
package com.brinetor.widget.commonUI;

final class ListRestoreRunnable implements Runnable {
	final BNPullToRefreshListView list;

	ListRestoreRunnable(BNPullToRefreshListView list) {
		this.list = list;
	}

	@Override
	public final void run() {
		list.headerView.setVisiableHeight(list.headerBoundingHeight);
		this.list.setSelection(1);
	}
}
