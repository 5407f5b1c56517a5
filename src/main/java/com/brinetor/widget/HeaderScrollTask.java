/*
 * Animation step that moves the PullToRefreshView header's top margin linearly from startMargin
 * toward startMargin + targetDelta over 300 ms. It is started on the view's AnimationTimer and
 * stops that timer itself when the time is up.
 */
package com.brinetor.widget;

import android.widget.LinearLayout;

import com.brinetor.wevip.data.AnimationStepListener;

final class HeaderScrollTask implements AnimationStepListener {
	final PullToRefreshView view;
	private final long startTime;
	private final int startMargin;
	private final int targetDelta;

	HeaderScrollTask(PullToRefreshView view, long startTime, int startMargin,
			int targetDelta) {
		this.view = view;
		this.startTime = startTime;
		this.startMargin = startMargin;
		this.targetDelta = targetDelta;
	}

	@Override
	public final void onStep() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.headerView
				.getLayoutParams();
		// Elapsed time is capped at 300 so the last step lands exactly on the target, and the
		// scheduler is stopped at that point. Example: start -60, delta 60, 150 ms in gives -60 +
		// 150*60/300 = -30.
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed >= 300L) {
			view.scheduler.stop();
			elapsed = 300L;
		}
		// Multiplying before dividing keeps precision; elapsed/300 alone would be 0 in integer
		// math until the end.
		layoutParams.topMargin = (int) (startMargin + elapsed * targetDelta
				/ 300L);
		view.headerView.setLayoutParams(layoutParams);
		view.invalidate();
	}

}
