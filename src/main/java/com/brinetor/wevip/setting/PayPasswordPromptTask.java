/*
 * Timer task whose run, on the Timer's thread, only calls sendPayPasswordPrompt on the activity it
 * was built with.
 */
package com.brinetor.wevip.setting;

import android.annotation.SuppressLint;

import java.util.TimerTask;

public final class PayPasswordPromptTask extends TimerTask {
	final SettingMainActivity activity;
	
    public PayPasswordPromptTask(SettingMainActivity activity)
    {
        super();
        this.activity = activity;
    }

	@SuppressLint("SimpleDateFormat")
	@Override
    public final void run()
    {
        activity.sendPayPasswordPrompt();
    }
}
