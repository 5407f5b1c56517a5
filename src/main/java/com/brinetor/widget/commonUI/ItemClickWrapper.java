/*
 * Wraps an item click listener so that clicks at position 0 are dropped and all others reach it
 * shifted down by one; position 3 arrives as 2, with id unchanged.
 */
package com.brinetor.widget.commonUI;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickWrapper implements AdapterView.OnItemClickListener {
	final BNPullToRefreshListView list;
	private final AdapterView.OnItemClickListener listener;

	ItemClickWrapper(
			BNPullToRefreshListView list,
			AdapterView.OnItemClickListener listener) {
		this.list = list;
		this.listener = listener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position != 0) {
			this.listener.onItemClick(parent, view, position - 1, id);
		}
	}
}
