/*
 * Removes the unread-message bar from layout by setting it GONE only once its animation ends, so
 * the animation is seen before the bar disappears.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.view.View;

final class MessageBarHideListener implements Animation.AnimationListener {
	final CBHomeUnReadMessageBar messageBar;

	MessageBarHideListener(CBHomeUnReadMessageBar messageBar) {
		this.messageBar = messageBar;
	}

	public void onAnimationEnd(Animation animation) {
		this.messageBar.bar.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
