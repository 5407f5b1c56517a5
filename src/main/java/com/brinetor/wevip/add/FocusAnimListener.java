/*
 * When the input field's fade-in ends, makes the field focusable, focuses it and toggles the soft
 * keyboard; CardAnimHandler attaches it on message 3.
 */
package com.brinetor.wevip.add;

import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class FocusAnimListener implements Animation.AnimationListener
{
	@Override
	public final void onAnimationStart(final Animation animation) {}

	@Override
	public final void onAnimationRepeat(final Animation animation) {}
	
	final CardAnimHandler handler;
	private final TextView focusView;
	
	FocusAnimListener(final CardAnimHandler handler, final TextView focusView)
	{
		this.handler = handler;
		this.focusView = focusView;
	}

	@Override
	public final void onAnimationEnd(final Animation animation)
	{
		this.focusView.setFocusable(true);
		this.focusView.requestFocus();
		final InputMethodManager imManager = (InputMethodManager) this.handler.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than forcing it open, so a
		// keyboard that is already showing would be hidden.
		imManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
