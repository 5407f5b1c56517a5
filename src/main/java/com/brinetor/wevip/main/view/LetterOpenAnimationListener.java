/*
 * When its animation ends, sets the open image to the close-up drawable and starts a one-second
 * linear FlipAnimation with angles -90 and -180 on that image; LetterOpenFinishListener takes over
 * when that flip ends.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.brinetor.anim.FlipAnimation;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.HomeHelpCardManager;

final class LetterOpenAnimationListener implements Animation.AnimationListener {
	final CBCloseCardLetterView letterView;

	LetterOpenAnimationListener(CBCloseCardLetterView letterView) {
		this.letterView = letterView;
	}

	public void onAnimationEnd(Animation animation) {
		this.letterView.openImage
				.setImageResource(R.drawable.home_letter_close_up);
		// The third argument is half the card width divided by scale, e.g. 600 / 2 / 2 = 150; the
		// fourth is 126 passed through scaleDp.
		FlipAnimation flipAnimation = new FlipAnimation(-90.0F, -180.0F,
				this.letterView.cardWidth / 2.0F / this.letterView.scale,
				HomeHelpCardManager.getInstance().scaleDp(126.0F), 0.0F, true);
		flipAnimation.setDuration(1000L);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setAnimationListener(new LetterOpenFinishListener(this));
		this.letterView.openImage.startAnimation(flipAnimation);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
