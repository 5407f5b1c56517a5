/*
 * On an adapter change, runs the list's ensureFooterLayout first, then asks its RefreshHeaderView
 * to showHeader.
 */
package com.brinetor.widget.commonUI;

final class FooterRefreshListener implements AdapterChangeListener {
	final BNPullToRefreshListView list;

	FooterRefreshListener(BNPullToRefreshListView list) {
		this.list = list;
	}

	@Override
	public final void onAdapterChanged() {
		this.list.ensureFooterLayout();
		this.list.headerView.showHeader();
	}
}
