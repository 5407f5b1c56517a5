/*
 * Posted by LetterFlipListener; it hides the down layout, shows the up layout, then starts a 400
 * ms linear FlipAnimation with angles 90 and 0 and enableRotateY on the root layout.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.LinearInterpolator;
import android.view.View;

import com.brinetor.anim.FlipAnimation;

final class LetterFlipRunnable implements Runnable {
	final LetterFlipListener listener;

	LetterFlipRunnable(LetterFlipListener listener) {
		this.listener = listener;
	}

	public final void run() {
		this.listener.letterView.downLayout.setVisibility(View.GONE);
		this.listener.letterView.upLayout.setVisibility(View.VISIBLE);
		FlipAnimation flip = new FlipAnimation(90.0F, 0.0F,
				this.listener.letterView.screenWidth / 2,
				this.listener.letterView.cardHeight,
				this.listener.letterView.cardWidth / 2.0F, false);
		flip.setDuration(400L);
		flip.enableRotateY();
		flip.setInterpolator(new LinearInterpolator());
		// When it ends, LetterFlipEndListener starts the slide-right step.
		flip
				.setAnimationListener(new LetterFlipEndListener(this));
		this.listener.letterView.rootLayout
				.startAnimation(flip);
	}
}
