package com.brinetor.wevip.card;

import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Passes every scroll event to the list's own listener, then syncs the pinned header with the
 * first visible row.
 */
final class PinnedScrollListener implements AbsListView.OnScrollListener {
	final PinnedSectionListView listView;

	PinnedScrollListener(PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwarding happens before the early return, so the outer listener still sees events when
		// there is no adapter or no visible item.
		if(this.listView.onScrollListener != null)
			this.listView.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		ListAdapter adapter = this.listView.getAdapter();
		if((adapter == null) || (visibleItemCount == 0))
			return;

		// The top row is itself pinned. A header is only shown once that row has slid above the
		// top padding; while it sits flush, the header is cleared.
		if(PinnedSectionListView.isPinnedType(adapter, adapter.getItemViewType(firstVisibleItem))) {
			if(this.listView.getChildAt(0).getTop() != this.listView.getPaddingTop()) {
				this.listView.configureHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
				return;
			}
		} else {
			int headerPosition = this.listView.getHeaderPosition(firstVisibleItem);
			if(headerPosition >= 0) {
				// At the second-to-last position the header is neither reconfigured nor cleared,
				// so it stays as it was.
				if(firstVisibleItem != this.listView.getCount() - 2)
					this.listView.configureHeader(headerPosition, firstVisibleItem, visibleItemCount);
				return;
			}
		}
		this.listView.clearHeader();
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if(this.listView.onScrollListener != null)
			this.listView.onScrollListener.onScrollStateChanged(view, scrollState);
	}
}
