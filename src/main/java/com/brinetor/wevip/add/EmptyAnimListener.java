/*
 * Animation listener whose callbacks are all empty; CardAnimHandler attaches it to the fade-in of
 * the detail lines and the add button.
 */
package com.brinetor.wevip.add;

import android.view.animation.Animation;

final class EmptyAnimListener implements Animation.AnimationListener
{
	final CardAnimHandler handler;
	
	EmptyAnimListener(final CardAnimHandler handler) {this.handler = handler;}

	@Override
	public final void onAnimationStart(final Animation animation) {}

	@Override
	public final void onAnimationRepeat(final Animation animation) {}

	@Override
	public final void onAnimationEnd(final Animation animation) {}
}
