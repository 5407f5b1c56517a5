/*
 * Switches the detail list to activity mode: it flips the tab buttons and swaps card and content
 * visibility on the tapped row at once, records activitiesTabType on the activity, then rebuilds
 * the rows.
 */
package com.brinetor.wevip.activities;

import android.view.View;

final class ActivitiesTabClickListener implements View.OnClickListener {
	final ActivitiesDetailAdapter adapter;
	private final ViewHolder holder;

	ActivitiesTabClickListener(ActivitiesDetailAdapter adapter,
			ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.cardButton.setSelected(false);
		holder.activitiesButton.setSelected(true);
		holder.cardLayout.setVisibility(View.GONE);
		holder.contentLayout.setVisibility(View.VISIBLE);
		// Must be set before buildItems, because the redraw it triggers reads selectedTabType to
		// choose what the content row shows.
		adapter.activity.selectedTabType = adapter.activity.activitiesTabType;
		adapter.buildItems();
	}
}
