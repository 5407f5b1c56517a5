/*
 * Handler behind AnimationTimer. It holds the timer weakly so queued messages don't keep it alive;
 * once the timer is collected, the next message is dropped and ticking ends.
 */
package com.brinetor.wevip.data;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TimerHandler extends Handler {
	private WeakReference<AnimationTimer> owner;

	TimerHandler(AnimationTimer timer) {
		this.owner = new WeakReference<AnimationTimer>(timer);
	}

	@Override
	public final void handleMessage(Message msg) {
		AnimationTimer timer = this.owner.get();
		if (timer == null) {
			return;
		}

		super.handleMessage(msg);

		AnimationStepListener listener;
		switch (msg.what) {
		case 0:
			// Rescheduling before onStep lets a listener that calls stop inside onStep remove the
			// tick just queued.
			timer.start(timer.getDelayMillis(), timer.getTimes(), timer.listener); // 执行下一次更新动画
			// 执行动画控制
			listener = timer.listener;
			listener.onStep();
			break;
		default:
			listener = timer.listener;
			listener.onStep();
			this.removeMessages(msg.what);
			break;
		}
	}
}
