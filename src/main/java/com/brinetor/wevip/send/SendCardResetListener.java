/*
 * Animation listener whose only effect is to clear the layout's animating flag when the animation
 * ends; the start and repeat callbacks do nothing.
 */
package com.brinetor.wevip.send;

import android.view.animation.Animation;

final class SendCardResetListener implements Animation.AnimationListener {

	SendCardResetListener(SendCardFriendLayout sendCardLayout) {
		this.layout = sendCardLayout;
	}

	final SendCardFriendLayout layout;

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.animating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation argAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation argAnimation) {
	}

}
