/*
 * Reports a tapped store view to the detail listener; the view's tag must hold the
 * CompanyStoreInfo, as it is cast without a check.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.http.info.CompanyStoreInfo;

final class DetailStoreClickListener implements View.OnClickListener {
	final CBHomeDetailScrollView detailView;

	DetailStoreClickListener(CBHomeDetailScrollView detailView) {
		this.detailView = detailView;
	}

	public final void onClick(View view) {
		this.detailView.listener.onStoreSelected((CompanyStoreInfo) view
				.getTag());
	}
}
