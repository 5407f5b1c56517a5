package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.http.info.CompanyStoreInfo;

/**
 * forwards a tapped store to the detail view's listener
 */
final class DetailStoreClickListener implements View.OnClickListener {
	final CBHomeDetailScrollView detailView;

	DetailStoreClickListener(CBHomeDetailScrollView paramCBHomeDetailScrollView) {
		this.detailView = paramCBHomeDetailScrollView;
	}

	public final void onClick(View paramView) {
		// the tag must be a CompanyStoreInfo
		CompanyStoreInfo localCompanyStoreInfo = (CompanyStoreInfo) paramView
				.getTag();
		this.detailView.listener.onStoreSelected(localCompanyStoreInfo);
	}
}
