/*
 * Handles a company row's left button by setting the activity's navigation step to the banding
 * step and then showing its detail panel.
 */
package com.brinetor.wevip.add;

import android.view.View;

final class BandingClickListener implements View.OnClickListener {
	
	final CompanyListAdapter adapter;
	
	BandingClickListener(CompanyListAdapter companyListAdapter){
		this.adapter=companyListAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.setNaviStep("AddCardStepBanding");
		adapter.activity.showDetailPanel();
	}

}
