/*
 * Keyboard action listener for the password login field: the Done action or an Enter key press
 * calls attemptLogin on the owning PasswordLoginActivity.
 */
package com.brinetor.wevip.login;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

final class PasswordLoginEditorListener implements TextView.OnEditorActionListener
{
	final PasswordLoginActivity activity;
	
	PasswordLoginEditorListener(PasswordLoginActivity passwordLoginActivity)
	{
		activity = passwordLoginActivity;
	}
	
	@Override
	public final boolean onEditorAction(TextView textView,
			int actionId, KeyEvent event)
	{
		// Fires on IME_ACTION_DONE or an Enter key-down. Returning false leaves
		// the event unconsumed.
		if ((actionId == EditorInfo.IME_ACTION_DONE)
				|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event
						.getAction() == KeyEvent.ACTION_DOWN)))
		{
			this.activity.attemptLogin();
		}
		// Prints on every editor action, matched or not, before the event is passed on.
		System.out.println("lining");
		return false;
	}
}
