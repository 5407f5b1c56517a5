/*
 * Scroller that stretches every timed scroll by a factor, 6 by default. ScrollViewPager installs
 * it to slow page changes.
 */
package com.brinetor.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
	
	private double durationFactor = 6.0D;

	public ScaledScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
		
	}
	
	public final void setDurationFactor(double factor) {
		this.durationFactor = factor;
	}
	
	@Override
	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The scaled duration is truncated to int. For example, 250 ms times 6.0 gives 1500 ms,
		// and a factor of 1 restores normal speed.
		super.startScroll(startX, startY, dx, dy,
				(int) ((double) duration * this.durationFactor));
	}

}
