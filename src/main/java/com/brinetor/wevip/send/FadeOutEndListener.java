package com.brinetor.wevip.send;

import android.view.animation.Animation;

final class FadeOutEndListener implements Animation.AnimationListener {
	private final boolean hide;
	final FadeOutCallback owner;
	FadeOutEndListener(FadeOutCallback callback, boolean hideKeyboard) {
		this.owner = callback;
		this.hide = hideKeyboard;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The listener hears about the end before animating is cleared. The hide flag is passed on
		// unchanged.
		if (owner.host.listener != null) {
			owner.host.listener.onClosedAnimated(hide);
		}
		owner.host.animating = false;
	}
}
