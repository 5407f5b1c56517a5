/*
 * When a fade-out animation ends, hides the add button, the detail text and both divider lines so
 * they stay hidden once the animation stops drawing them.
 */
package com.brinetor.wevip.add;

import android.os.Build.VERSION;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ButtonFadeOutListener implements Animation.AnimationListener
{
	final AddCardActivity activity;
	private final Button button;
	private final ImageView firstLine;
	private final TextView detailText;
	private final ImageView secondLine;
	
	/**
	 * All four views must be non-null, since onAnimationEnd touches each one without a check.
	 */
	ButtonFadeOutListener(final AddCardActivity activity, final Button button, final ImageView firstLine, final TextView detailText, 
						  final ImageView secondLine)
	{
		this.activity = activity;
		this.button = button;
		this.firstLine = firstLine;
		this.detailText = detailText;
		this.secondLine = secondLine;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {}

	@Override
	public final void onAnimationRepeat(final Animation animation) {}

	@Override
	public final void onAnimationEnd(final Animation animation)
	{
		// From Honeycomb on, alpha 0 keeps the views in the layout holding their space, and
		// CardAnimHandler can restore them with setAlpha(1); older releases lack View.setAlpha, so
		// GONE is used instead, which takes the views out of the layout.
		if (VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
		{
			this.button.setAlpha(0);
			this.firstLine.setAlpha(0);
			this.detailText.setAlpha(0);
			this.secondLine.setAlpha(0);
		}
		else
		{
			this.button.setVisibility(View.GONE);
			this.firstLine.setVisibility(View.GONE);
			this.detailText.setVisibility(View.GONE);
			this.secondLine.setVisibility(View.GONE);
		}
	}
}
