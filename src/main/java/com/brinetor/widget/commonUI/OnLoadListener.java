/*
 * ScrollWrapper calls onLoad with the list after setting its footer to state 3.
 */
package com.brinetor.widget.commonUI;

/**
 * 
 * 下拉加载更多 接口
 * 
 */
public interface OnLoadListener {
	void onLoad(BNPullToRefreshListView list);
}
