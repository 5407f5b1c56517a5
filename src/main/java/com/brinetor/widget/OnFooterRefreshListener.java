/*
 * Marker type for a footer refresh listener kept by PullToRefreshView. It declares no methods.
 */
package com.brinetor.widget;

public interface OnFooterRefreshListener {
	
}
