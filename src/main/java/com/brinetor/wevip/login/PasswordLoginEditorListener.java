package com.brinetor.wevip.login;

import android.view.KeyEvent;
import android.widget.TextView;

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
		// Fires on IME_ACTION_DONE (6) or an Enter key-down (66, action 0). Returning false leaves
		// the event unconsumed.
		if ((actionId == 6)
				|| ((event != null) && (event.getKeyCode() == 66) && (event
						.getAction() == 0)))
		{
			this.activity.attemptLogin();
		}
		System.out.println("lining");
		return false;
	}
}
