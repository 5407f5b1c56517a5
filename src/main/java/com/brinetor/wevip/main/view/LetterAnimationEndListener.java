/*
 * Starts the letter view's open animation once the animation it listens to ends, chaining two
 * steps of the letter sequence.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class LetterAnimationEndListener implements Animation.AnimationListener {
	final CBCloseCardLetterView letterView;

	LetterAnimationEndListener(CBCloseCardLetterView letterView) {
		this.letterView = letterView;
	}

	public void onAnimationEnd(Animation animation) {
		this.letterView.startOpenAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
