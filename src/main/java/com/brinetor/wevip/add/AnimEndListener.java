/*
 * Animation listener whose three callbacks are all empty; CardAnimHandler attaches it to the
 * fade-in of the company text and first divider line.
 */
package com.brinetor.wevip.add;

import android.view.animation.Animation;

final class AnimEndListener implements Animation.AnimationListener
{
	final CardAnimHandler handler;
	
	AnimEndListener(final CardAnimHandler handler) {this.handler = handler;}
	
	@Override
	public final void onAnimationStart(final Animation animation) {}

	@Override
	public final void onAnimationRepeat(final Animation animation) {}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {}
}
