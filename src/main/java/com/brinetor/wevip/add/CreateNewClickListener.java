/*
 * Handles a company row's right button by setting the activity's navigation step to the create-new
 * step and then showing its detail panel.
 */
package com.brinetor.wevip.add;

import android.view.View;

final class CreateNewClickListener implements View.OnClickListener {
	
	final CompanyListAdapter adapter;
	
	CreateNewClickListener(CompanyListAdapter companyListAdapter){
		this.adapter=companyListAdapter;
	}
	

	@Override
	public void onClick(View v) {
		adapter.activity.setNaviStep("AddCardStepCreateNew");
		adapter.activity.showDetailPanel();
	}

}
