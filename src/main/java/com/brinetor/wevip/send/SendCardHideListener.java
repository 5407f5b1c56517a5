/*
 * When the animation ends, the content layout is set to GONE and the layout's animating flag is
 * cleared, as the expand and reset paths also do.
 */
package com.brinetor.wevip.send;

import android.view.View;
import android.view.animation.Animation;

final class SendCardHideListener implements Animation.AnimationListener {

	SendCardHideListener(SendCardFriendLayout sendCardLayout) {
		this.layout = sendCardLayout;
	}

	final SendCardFriendLayout layout;

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.contentLayout.setVisibility(View.GONE);
		layout.animating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation argAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation argAnimation) {
	}
}
