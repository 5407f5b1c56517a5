/*
 * When the open-image flip ends, replaces the open image with the close image and starts the
 * letter view's flip step.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.view.View;

final class LetterOpenFinishListener implements Animation.AnimationListener {
	final LetterOpenAnimationListener animationOwner;

	LetterOpenFinishListener(LetterOpenAnimationListener animationOwner) {
		this.animationOwner = animationOwner;
	}

	public void onAnimationEnd(Animation animation) {
		// Visibility is swapped before the flip starts, so the flip begins on the close image.
		this.animationOwner.letterView.openImage.setVisibility(View.GONE);
		this.animationOwner.letterView.closeImage.setVisibility(View.VISIBLE);
		this.animationOwner.letterView.playFlipAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
