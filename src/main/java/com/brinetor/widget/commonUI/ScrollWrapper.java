/*
 * Wraps a scroll listener for the pull-to-refresh list. It collapses the header or footer when an
 * end is reached, fires a load once when the last row comes into view, and forwards scroll
 * callbacks with the header and footer rows left out of the counts.
 */
package com.brinetor.widget.commonUI;

import android.view.View;
import android.widget.AbsListView;

final class ScrollWrapper implements AbsListView.OnScrollListener {
	final BNPullToRefreshListView list;
	private final AbsListView.OnScrollListener listener;

	ScrollWrapper(BNPullToRefreshListView list,
			AbsListView.OnScrollListener listener) {
		this.list = list;
		this.listener = listener;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A header pull ends once row 0's top is flush with the top of the list: the pull state is
		// reset and the header is set to state 6.
		if ((list.pullState == 1) && (list.getFirstVisiblePosition() == 0)) {
			View v = list.getChildAt(0);
			if (v != null) {
				if (v.getTop() == 0) {
					BNPullToRefreshListView.resetPullState(list);
					list.headerView.setState(6);
				}
			}
			// 判断边缘(底部)是否处于屏幕显示空间
		} else if ((list.pullState == 2)
				&& (list.getLastVisiblePosition() == totalItemCount - 1)) {
			View v = list.getChildAt(list.getChildCount() - 1);
			if ((v != null) && (v.getBottom() == list.getHeight())) {
				BNPullToRefreshListView.resetPullState(list);
				list.footerView.setState(6);
			}
		}

		// 根据页数变化，判断是否触发加载更多操作
		if (list.contentFillsScreen && list.lastRowWasHidden
				&& list.footerRefreshListener != null) {
			// Loads only on the scroll where the last row goes from hidden to visible, because
			// lastRowWasHidden is updated just below.
			if (list.getLastVisiblePosition() == totalItemCount - 1) {
				list.footerView.setState(3);
				list.footerRefreshListener.onLoad(list);
			}
		}

		if (list.getLastVisiblePosition() == totalItemCount - 1) {
			list.lastRowWasHidden = false;
		} else {
			list.lastRowWasHidden = true;
		}

		// 获取显示个数
		if (visibleItemCount > 0) {
			// With pulling off, row 0 is skipped in what the listener sees, and a range that
			// reaches the end drops the footer row.
			if ((firstVisibleItem == 0) && !list.pullEnabled) {
				firstVisibleItem = 1;
				visibleItemCount--;
			}
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				visibleItemCount--;
			}
		}

		// 获取实际个数
		int actualTotalItemCount = totalItemCount;
		// Example: 12 rows are reported as 10 with pulling off and as 11 with it on.
		if (!list.pullEnabled) {
			actualTotalItemCount -= 2;
		} else {
			actualTotalItemCount -= 1;
		}

		if (listener != null) {
			listener.onScroll(view, firstVisibleItem, visibleItemCount,
					actualTotalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// When idle at either end, that end collapses.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (list.getFirstVisiblePosition() == 0) {
				list.headerView.setState(6);
			} else if (list.getLastVisiblePosition() == list.getCount() - 1) {
				list.footerView.setState(6);
			}
		}

		if (listener != null) {
			listener.onScrollStateChanged(view, scrollState);
		}
	}
}
