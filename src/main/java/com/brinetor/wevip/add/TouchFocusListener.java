/*
 * On touch-down, shows the search cursor and cancel button; returning false leaves the touch to
 * the view's own handling.
 */
package com.brinetor.wevip.add;

import android.view.MotionEvent;
import android.view.View;

final class TouchFocusListener implements View.OnTouchListener
{
	final AddCardActivity activity;
	
	TouchFocusListener(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			this.activity.searchEdit.setCursorVisible(true);
			this.activity.cancelSearchButton.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
