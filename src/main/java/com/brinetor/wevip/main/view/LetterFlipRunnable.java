package com.brinetor.wevip.main.view;

import android.view.animation.LinearInterpolator;
import android.view.View;

import com.brinetor.anim.FlipAnimation;

/**
 * swaps the down layout for the up layout and rotates the root back to 0 degrees
 */
final class LetterFlipRunnable implements Runnable {
	final LetterFlipListener outerListener;

	LetterFlipRunnable(LetterFlipListener paramLetterFlipListener) {
		this.outerListener = paramLetterFlipListener;
	}

	public final void run() {
		// the swap comes before the animation, so the up layout is what turns in from 90 degrees
		this.outerListener.letterView.downLayout.setVisibility(View.GONE);
		this.outerListener.letterView.upLayout.setVisibility(View.VISIBLE);
		FlipAnimation localFlipAnimation = new FlipAnimation(90.0F, 0.0F,
				this.outerListener.letterView.screenWidth / 2,
				this.outerListener.letterView.cardHeight,
				this.outerListener.letterView.cardWidth / 2.0F, false);
		// 400 ms, rotating about the Y axis at a steady rate
		localFlipAnimation.setDuration(400L);
		localFlipAnimation.enableRotateY();
		localFlipAnimation.setInterpolator(new LinearInterpolator());
		localFlipAnimation
				.setAnimationListener(new LetterFlipEndListener(this));
		this.outerListener.letterView.rootLayout
				.startAnimation(localFlipAnimation);
	}
}
