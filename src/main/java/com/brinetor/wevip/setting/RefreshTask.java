package com.brinetor.wevip.setting;

import android.annotation.SuppressLint;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
	final SettingMainActivity activity;
	
    public RefreshTask(SettingMainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

	@SuppressLint("SimpleDateFormat")
	@Override
    public final void run()
    {
        activity.sendRefreshMessage();
    }
}
