/*
 * Keyboard action listener for RegistLoginActivity's phone field, so pressing Done or Enter
 * submits the number without touching the next button.
 */
package com.brinetor.wevip.login;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

final class RegistEditorActionListener implements TextView.OnEditorActionListener
{
	final RegistLoginActivity activity;
	
	RegistEditorActionListener(RegistLoginActivity registLoginActivity)
	{
		activity = registLoginActivity;
	}
	
	@Override
	public final boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event)
	{
		// Done or an Enter key-down runs the same branch as btn_next. Returning true
		// consumes the action.
		if ((actionId == EditorInfo.IME_ACTION_DONE)
				|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event
						.getAction() == KeyEvent.ACTION_DOWN)))
		{
			// isLogin picks the flow: registration requests a code, and login checks whether the
			// number is already registered.
			if (!activity.isLogin)
			{
				activity.requestAuthCode();
			}
			else
			{
				activity.checkPhoneRegistered();
			}
			return true;
		}
		return false;
	}
}
