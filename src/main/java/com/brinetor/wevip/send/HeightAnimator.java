/*
 * Height animation between two heights on a view. startAnimation records the start time, posts
 * MSG_START to an AnimationHandler, and schedules a ValueAnimatorTask on a new Timer. The handler
 * and the task receive this object and read its package fields: startTime, fromHeight, durationMs,
 * listener and view. setDurationMs and setListener must be called before startAnimation for those
 * values to be present when the first frame runs.
 */
package com.brinetor.wevip.send;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;

@SuppressLint("UseValueOf")
public final class HeightAnimator {
	private final int MSG_START = 1;
	private final int MSG_UPDATE = 2;
	private final int MSG_END = 3;
	private final int FRAME_DELAY_MS = 16;

	long startTime = 0;
	private float toHeight;
	float fromHeight;
	float durationMs;
	RefreshCallback listener;
	View view;
	Handler handler = new AnimationHandler(this);

	public void startAnimation() {
		// The task gets the signed total change. For example, from 100 to 300 it gets 200, and
		// from 300 to 100 it gets -200.
		float totalDiff = (toHeight - fromHeight);
		startTime = System.currentTimeMillis();
		Message m = new Message();
		m.what = MSG_START;
		handler.sendMessage(m);
		System.out.println("fromHeight: " + fromHeight + ",toHeight: "
				+ toHeight);
		// 开始定时任务
		new Timer().schedule(new ValueAnimatorTask(this, totalDiff),
				FRAME_DELAY_MS, FRAME_DELAY_MS);
	}

	public HeightAnimator(float fromHeight, float toHeight, View view) {
		super();
		this.fromHeight = fromHeight;
		this.toHeight = toHeight;
		this.view = view;
	}

	public void setDurationMs(float durationMs) {
		this.durationMs = durationMs;
	}

	public void setListener(RefreshCallback listener) {
		this.listener = listener;
	}
}
