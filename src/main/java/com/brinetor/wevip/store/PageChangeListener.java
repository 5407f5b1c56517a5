/*
 * Keeps the indicator dots in step with the image pager by passing each newly selected page index
 * to the activity's PointsView.
 */
package com.brinetor.wevip.store;

import android.support.v4.view.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final StoreDetialActivity activity;

	PageChangeListener(StoreDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		activity.pointsView.setIndex(position);
	}
}
