/*
 * Finishes a panel's slide-in. It clears the layout's animating flag, resets the panel's top
 * margin to 0, slides the content out, and reports the panel through onPanelShown.
 */
package com.brinetor.wevip.send;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

final class ExpandEndListener implements Animation.AnimationListener {
	final ExpandCallback owner;

	/**
	 * These params were captured when the slide started. Writing them back overwrites any layout
	 * changes made to the target during the slide.
	 */
	private final FrameLayout.LayoutParams params;
	private final View target;

	ExpandEndListener(ExpandCallback callback, FrameLayout.LayoutParams layoutParams, View targetView) {
		this.owner = callback;
		this.params = layoutParams;
		this.target = targetView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// animating is cleared before slideContentOut and onPanelShown run, so both see the layout
		// as idle.
		owner.host.animating = false;
		params.topMargin = 0;
		target.setLayoutParams(params);
		owner.host.slideContentOut();
		owner.host.onPanelShown(target);
	}
}
