/*
 * Runnable that, when run, moves the list's footerView to state 5.
 */
package com.brinetor.widget.commonUI;

final class FooterStateRunnable implements Runnable {
	final BNPullToRefreshListView list;

	FooterStateRunnable(BNPullToRefreshListView list) {
		this.list = list;
	}

	@Override
	public final void run() {
		this.list.footerView.setState(5);
	}
}
