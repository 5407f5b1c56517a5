package com.brinetor.wevip.login;

import android.view.KeyEvent;
import android.widget.TextView;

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
		// Done (6) or an Enter key-down (66) runs the same branch as btn_next. Returning true
		// consumes the action.
		if ((actionId == 6)
				|| ((event != null) && (event.getKeyCode() == 66) && (event
						.getAction() == 0)))
		{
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
