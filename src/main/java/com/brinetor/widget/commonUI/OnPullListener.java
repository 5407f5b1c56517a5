/*
 * Pull-down refresh callback; onPull receives the list that was pulled.
 */
package com.brinetor.widget.commonUI;

/**
 * 
 * 下拉刷新接口
 * 
 */
public interface OnPullListener {
	void onPull(BNPullToRefreshListView list);
}
