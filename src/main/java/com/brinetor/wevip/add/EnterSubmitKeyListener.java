/*
 * Submits the field through submitInput on an Enter key-down, and consumes the key only when
 * submitInput returns true; key-up events and other keys pass through.
 */
package com.brinetor.wevip.add;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class EnterSubmitKeyListener implements View.OnKeyListener
{
	final AddCardActivity activity;
	
	EnterSubmitKeyListener(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event)
	{
		return (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) ? this.activity.submitInput((EditText) v).booleanValue() : false;
	}
}
