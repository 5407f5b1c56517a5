/*
 * Callback that AnimationTimer invokes once per tick, on the thread whose Looper runs the timer's
 * handler.
 */
package com.brinetor.wevip.data;

public interface AnimationStepListener {
	/**
	 * 每隔delayMillis毫秒调用此接口一次。
	 */
	void onStep();
}
