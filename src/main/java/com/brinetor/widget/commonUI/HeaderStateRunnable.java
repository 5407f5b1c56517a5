/*
 * Runnable that, when run, moves the list's headerView to state 5.
 */
package com.brinetor.widget.commonUI;

final class HeaderStateRunnable implements Runnable {
	final BNPullToRefreshListView list;

	HeaderStateRunnable(BNPullToRefreshListView list) {
		this.list = list;
	}

	@Override
	public final void run() {
		this.list.headerView.setState(5);
	}
}
