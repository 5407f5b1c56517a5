/*
 * Turns a tap on a share row into a listener call, using the Integer row tag that
 * SharePersonAdapter sets.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

final class ShareSelectClickListener implements View.OnClickListener {
	final CBSharePersonListView sharePersonListView;

	ShareSelectClickListener(CBSharePersonListView sharePersonListView) {
		this.sharePersonListView = sharePersonListView;
	}

	public final void onClick(View view) {
		// Tag 3 becomes onSharePersonClicked with index 2.
		int i = ((Integer) view.getTag()).intValue();
		// row 0 is the share entry, later rows are the share persons
		if (i == 0)
			this.sharePersonListView.listener
					.onShareRowClicked(this.sharePersonListView.cardInfo);
		else
			this.sharePersonListView.listener.onSharePersonClicked(
					this.sharePersonListView.cardInfo, i - 1);
	}
}
