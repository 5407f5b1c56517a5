package com.brinetor.wevip.send;

import android.view.animation.Animation;

final class FadeOutEndListener implements Animation.AnimationListener {
	private final boolean dismissed;
	final FadeOutCallback owner;
	FadeOutEndListener(FadeOutCallback callback, boolean dismissed) {
		this.owner = callback;
		this.dismissed = dismissed;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The listener hears about the end before animating is cleared. The dismissed flag is
		// passed on unchanged.
		if (owner.host.listener != null) {
			owner.host.listener.onClosedAnimated(dismissed);
		}
		owner.host.animating = false;
	}
}
