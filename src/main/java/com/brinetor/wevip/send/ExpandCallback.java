/*
 * Runs when a height animation on a SendCardFriendLayout finishes, and reveals the target view.
 * With animate set, as the constructor does, it slides the target in and leaves the finishing
 * steps to ExpandEndListener. Without animation, the same steps run at once and the target is also
 * made visible.
 */
package com.brinetor.wevip.send;

import android.view.View;
import android.widget.FrameLayout;

final class ExpandCallback implements RefreshCallback {
	private final View target;
	private final boolean animate;
	final SendCardFriendLayout host;

	ExpandCallback(SendCardFriendLayout layout, View targetView) {
		this.host = layout;
		this.target = targetView;
		this.animate = true;
	}

	@Override
	public void onRefresh() {
		// The cast requires the target's parent to be a FrameLayout; any other parent type throws
		// ClassCastException.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) target.getLayoutParams();
		if (animate) {
			host.slideIn(target, new ExpandEndListener(this, layoutParams, target));
		} else {
			host.animating = false;
			layoutParams.topMargin = 0;
			target.setLayoutParams(layoutParams);
			target.setVisibility(View.VISIBLE);
			host.slideContentOut();
			host.onPanelShown(target);
		}
	}
}
