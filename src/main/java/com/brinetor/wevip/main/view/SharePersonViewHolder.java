/*
 * Caches the child views of one share-person row; SharePersonAdapter stores it as the row's tag so
 * a recycled row reuses them without findViewById.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SharePersonViewHolder {
	final CBSharePersonListView sharePersonListView;
	LinearLayout linearLayout;
	ImageView leftIcon;
	ImageView rightIcon;
	TextView middleTitle;
	TextView sendingStatus;
	TextView message;
	View divider;

	SharePersonViewHolder(CBSharePersonListView sharePersonListView) {
		this.sharePersonListView = sharePersonListView;
	}
}
