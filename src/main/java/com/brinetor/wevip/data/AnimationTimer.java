/*
 * Drives a repeating tick. start posts a delayed message to a TimerHandler, and each time that
 * message arrives the handler calls start again and then the listener's onStep. Ticks go on until
 * cancel or stop removes the pending message.
 */
package com.brinetor.wevip.data;

import android.os.Handler;

/**
 * 动画定时器
 */
public final class AnimationTimer {
	private long delayMillis = 0;
	private int times = 0;
	AnimationStepListener listener;
	/**
	 * Built with the default Handler constructor, so the timer must be created on a thread that
	 * has a Looper, and ticks run on that thread.
	 */
	private Handler handler = new TimerHandler(this);
	private int what;

	public AnimationTimer() {
	}

	public final AnimationTimer start(long delayMillis, int times,
			AnimationStepListener listener) {
		this.delayMillis = delayMillis;
		this.times = times;
		this.listener = listener;

		this.what = 0;
		handler.removeMessages(this.what);
		handler.sendEmptyMessageDelayed(this.what, this.delayMillis);
		return this;
	}

	public final AnimationTimer start(AnimationStepListener listener) {
		return this.start(16, 0, listener);
	}

	public final void cancel() {
		handler.removeMessages(this.what);
	}

	public final void stop() {
		cancel();
	}

	public final long getDelayMillis() {
		return delayMillis;
	}

	public final int getTimes() {
		return times;
	}

}
