/*
 * Global layout listener that unregisters itself on its first call, so it acts once, then calls
 * the list's ensureFooterLayout.
 */
package com.brinetor.widget.commonUI;

import android.view.ViewTreeObserver;

final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BNPullToRefreshListView view;

	OneShotLayoutListener(BNPullToRefreshListView view) {		 
		this.view = view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		view.ensureFooterLayout();
	}
}
