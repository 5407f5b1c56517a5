/*
 * Click handler on the main screen that opens RegistLoginActivity in registration mode, using
 * MainActivity's context field.
 */
package com.brinetor.wevip.login;

import android.view.View;

final class RegistClickListener implements View.OnClickListener
{
	final MainActivity activity;

	RegistClickListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(View v)
	{
		RegistLoginActivity.startRegist(this.activity.context, false);
	}
}
