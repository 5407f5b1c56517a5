package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

/**
 * starts the slide-up animation when the return flip ends
 */
final class LetterFlipEndListener implements Animation.AnimationListener {
	final LetterFlipRunnable outerRunnable;

	LetterFlipEndListener(LetterFlipRunnable paramLetterFlipRunnable) {
		this.outerRunnable = paramLetterFlipRunnable;
	}

	public void onAnimationEnd(Animation animation) {
		this.outerRunnable.outerListener.letterView.playSlideUpAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
