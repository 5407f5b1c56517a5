/*
 * Reports a tap on a return row as onReturnRowClicked with the list's card; the tapped view and
 * its tag are not used.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

final class ShareReturnClickListener implements View.OnClickListener {
	final CBSharePersonListView sharePersonListView;

	ShareReturnClickListener(CBSharePersonListView sharePersonListView) {
		this.sharePersonListView = sharePersonListView;
	}

	public final void onClick(View view) {
		this.sharePersonListView.listener
				.onReturnRowClicked(this.sharePersonListView.cardInfo);
	}
}
