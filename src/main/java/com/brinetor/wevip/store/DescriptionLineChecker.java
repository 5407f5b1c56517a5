/*
 * Hides the description expand/collapse toggle once the description text has been laid out, if it
 * spans three lines or fewer.
 */
package com.brinetor.wevip.store;

import android.view.View;

final class DescriptionLineChecker implements Runnable {
	final StoreDetialActivity activity;

	DescriptionLineChecker(StoreDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.infoText.getLineCount() <= 3)
			activity.descriptionToggle.setVisibility(View.GONE);
	}
}
