/*
 * Continues the letter flip when its animation ends by handing the next step to
 * LetterFlipRunnable.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;

final class LetterFlipListener implements Animation.AnimationListener {
	final CBCloseCardLetterView letterView;

	LetterFlipListener(CBCloseCardLetterView letterView) {
		this.letterView = letterView;
	}

	public void onAnimationEnd(Animation animation) {
		// Posting defers the next flip until this callback has returned.
		this.letterView.rootLayout.post(new LetterFlipRunnable(this));
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
