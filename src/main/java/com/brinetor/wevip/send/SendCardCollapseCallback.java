/*
 * Runs when the height animator started by SendCardExpandListener finishes: it clears the layout's
 * animating flag and moves the given view to a top margin of 80 dp, scaled by HomeHelpCardManager.
 */
package com.brinetor.wevip.send;

import android.view.View;
import android.widget.FrameLayout;

import com.brinetor.wevip.data.HomeHelpCardManager;

final class SendCardCollapseCallback implements RefreshCallback {

	SendCardCollapseCallback(SendCardExpandListener sendCardExpandListener,
			View view) {
		this.parent = sendCardExpandListener;
		this.view = view;
	}

	final SendCardExpandListener parent;
	private final View view;

	@Override
	public final void onRefresh() {
		parent.layout.animating = false;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		{
			layoutParams.topMargin = HomeHelpCardManager.getInstance().scaleDp(80);
		}
		{
			view.setLayoutParams(layoutParams);
		}
		// When friendRequired is set, the selected card layout is clicked on the user's behalf,
		// then the flag is reset so this happens only once per expand.
		if (parent.layout.friendRequired) {
			System.out.println("自动选卡");
			parent.layout.onClick(parent.layout.selectedCardLayout);
			parent.layout.friendRequired = false;
		}
	}

}
