/*
 * Click handler on the main screen that opens RegistLoginActivity in login mode, using
 * MainActivity's context field.
 */
package com.brinetor.wevip.login;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	LoginClickListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}
	
	@Override
	public final void onClick(View v)
	{
		RegistLoginActivity.startRegist(activity.context, true);
	}
}
