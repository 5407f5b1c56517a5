/*
 * Switches the detail list to card mode: it marks the card button selected, records cardTabType on
 * the activity, and asks the activity to reload its list rather than rebuilding rows here.
 */
package com.brinetor.wevip.activities;

import android.view.View;

final class CardTabClickListener implements View.OnClickListener{
	final ActivitiesDetailAdapter adapter;
	private final ViewHolder holder;
	CardTabClickListener(ActivitiesDetailAdapter adapter , ViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		holder.cardButton.setSelected(true);
		holder.activitiesButton.setSelected(false);
		adapter.activity.selectedTabType = adapter.activity.cardTabType;
		adapter.activity.loadList();
	}
}
