package com.brinetor.wevip.activities;

import android.view.View;

/**
 * Starts receiving the card shown in this row.
 */
final class ReceiveCardClickListener implements View.OnClickListener {
	final ActivitiesDetailAdapter adapter;
	private final ActivityListItem item;

	ReceiveCardClickListener(ActivitiesDetailAdapter adapter,
			ActivityListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		System.out.println("领取card");
		// Records the tapped row's detail on the activity, then asks for its order (task 38).
		adapter.activity.detailInfo = item.detail;
		ActivitiesDetailActivity.requestActivityProduct(adapter.activity);

	}
}
