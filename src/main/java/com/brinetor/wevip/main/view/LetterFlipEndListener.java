/*
 * Attached by LetterFlipRunnable to its flip animation; it has no view reference of its own.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

/**
 * starts the slide-right animation when the return flip ends
 */
final class LetterFlipEndListener implements Animation.AnimationListener {
	/**
	 * The letter view is reached through runnable.listener.
	 */
	final LetterFlipRunnable runnable;

	LetterFlipEndListener(LetterFlipRunnable runnable) {
		this.runnable = runnable;
	}

	public void onAnimationEnd(Animation animation) {
		this.runnable.listener.letterView.playSlideRightAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
