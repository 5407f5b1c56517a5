/*
 * On an adapter change, makes sure the footer is laid out, then lets the header expand through
 * showHeader.
 */
package com.brinetor.widget.commonUI;

final class HeaderRefreshListener implements AdapterChangeListener {
	final BNPullToRefreshListView list;

	HeaderRefreshListener(BNPullToRefreshListView list) {
		this.list = list;
	}

	@Override
	public final void onAdapterChanged() {
		this.list.ensureFooterLayout();
		this.list.headerView.showHeader();
	}
}
