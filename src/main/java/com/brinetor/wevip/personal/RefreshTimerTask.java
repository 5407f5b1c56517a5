package com.brinetor.wevip.personal;

import android.annotation.SuppressLint;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {

    /**
     * Member variable "activity".
     */
    final PersonalActivity activity;

    /**
     * Instantiates a new refresh timer task.
     * 
     * @param activity the activity
     */
    public RefreshTimerTask(final PersonalActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Run.
     */
    @SuppressLint("SimpleDateFormat")
    @Override()
    public final void run() {
        // Runs on the Timer's background thread once a minute; refreshCode passes its result to
        // the activity's handler instead of touching views here.
        activity.refreshCode();
    }
}
