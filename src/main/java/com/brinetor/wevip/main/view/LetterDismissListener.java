/*
 * Tells the letter view's close listener that the sequence is finished once its animation ends;
 * the two empty methods are required by the interface.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class LetterDismissListener implements Animation.AnimationListener {
	final CBCloseCardLetterView letterView;

	LetterDismissListener(CBCloseCardLetterView letterView) {
		this.letterView = letterView;
	}

	public void onAnimationEnd(Animation animation) {
		this.letterView.closeListener.onFinished();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
