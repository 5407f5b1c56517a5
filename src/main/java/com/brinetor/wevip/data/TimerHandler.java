package com.brinetor.wevip.data;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TimerHandler extends Handler {
	/**
	 * Weak reference so queued messages do not keep the timer alive.
	 */
	private WeakReference<AnimationTimer> owner;

	TimerHandler(AnimationTimer t) {
		this.owner = new WeakReference<AnimationTimer>(t);
	}

	@Override
	public final void handleMessage(Message msg) {
		AnimationTimer t = this.owner.get();
		if (t == null) {
			return;
		}

		super.handleMessage(msg);

		AnimationStepListener listener;
		switch (msg.what) {
		case 0:
			// Queues the next tick before notifying, so the chain keeps its delay even if the
			// listener is slow.
			t.start(t.getDelayMillis(), t.getTimes(), t.listener); // 执行下一次更新动画
			// 执行动画控制
			listener = t.listener;
			t.getTimes();
			listener.onStep();
			break;
		default:
			listener = t.listener;
			t.getTimes();
			listener.onStep();
			this.removeMessages(msg.what);
			break;
		}
	}
}
