package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

/**
 * after the open flip, swaps the open image for the close image and starts the next flip
 */
final class LetterOpenFinishListener implements Animation.AnimationListener {
	final LetterOpenAnimationListener animationOwner;

	LetterOpenFinishListener(LetterOpenAnimationListener animationOwner) {
		this.animationOwner = animationOwner;
	}

	public void onAnimationEnd(Animation animation) {
		// 8 is View.GONE and 0 is View.VISIBLE
		this.animationOwner.letterView.openImage.setVisibility(8);
		this.animationOwner.letterView.closeImage.setVisibility(0);
		this.animationOwner.letterView.playFlipAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
