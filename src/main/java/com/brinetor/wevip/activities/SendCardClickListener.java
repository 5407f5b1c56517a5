/*
 * Opens the send-card tab screen from the detail activity, passing 1 as the tab argument.
 */
package com.brinetor.wevip.activities;

import android.view.View;

import com.brinetor.wevip.send.SendCardTabActivity_N;

final class SendCardClickListener implements View.OnClickListener {
	final ActivitiesDetailAdapter adapter;

	SendCardClickListener(ActivitiesDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		SendCardTabActivity_N.launchTab(adapter.activity, 1);
	}
}
