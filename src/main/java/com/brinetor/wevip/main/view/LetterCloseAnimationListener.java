/*
 * When its animation ends, starts the rise step through the letter view's static
 * playLetterRiseAnimation, so the rise only starts after this animation ends.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class LetterCloseAnimationListener implements Animation.AnimationListener {
	final CBCloseCardLetterView letterView;

	LetterCloseAnimationListener(CBCloseCardLetterView letterView) {
		this.letterView = letterView;
	}

	public void onAnimationEnd(Animation animation) {
		CBCloseCardLetterView.playLetterRiseAnimation(this.letterView);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
