/*
 * Reacts to the end of an alpha animation on a SendCardFriendLayout by clearing the layout's
 * animating flag and then asking the layout to expand its panel.
 */
package com.brinetor.wevip.send;

import android.view.animation.Animation;

/**
 * 透明度动画结束监听
 * 
 */
final class AlphaAnimationListener implements Animation.AnimationListener {
	final SendCardFriendLayout host;
	AlphaAnimationListener(SendCardFriendLayout layout) {
		this.host = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		System.out.println("alpha 动画结束");
		// The flag is cleared before expandPanel runs, so the card and contact pick handlers,
		// which return early while animating is set, accept input again.
		host.animating = false;
		host.expandPanel();
	}
}
