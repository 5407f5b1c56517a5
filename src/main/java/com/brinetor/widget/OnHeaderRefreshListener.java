/*
 * Marker type for a header refresh listener kept by PullToRefreshView. It declares no methods.
 */
package com.brinetor.widget;

public interface OnHeaderRefreshListener {

}
