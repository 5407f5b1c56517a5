/*
 * Opens ActivitiesDetailActivity for the clicked row. The button's Boolean tag set in getView is
 * passed on as isGoing.
 */
package com.brinetor.wevip.activities;

import android.view.View;

import com.brinetor.http.info.ActivitiesInfo;

final class ItemClickListener implements View.OnClickListener {
	private final ActivitiesInfo info;
	final ActivityListAdapter adapter;

	ItemClickListener(ActivityListAdapter adapter, ActivitiesInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		// The tag is always set in getView before this listener is attached, so it is a Boolean
		// here.
		boolean enabled = (Boolean) v.getTag();
		ActivitiesDetailActivity.start(this.adapter.activity,
				info, enabled);
	}
}
