package com.brinetor.widget.commonUI;

import com.brinetor.wevip.data.AnimationStepListener;

/**
 * Moves the header height linearly by heightDelta over 300 ms, one step per timer tick.
 */
final class HeaderHeightAnimation implements AnimationStepListener {
	final RefreshHeaderView owner;
	private final long startTime;
	private final int collapsing;
	private final int startHeight;
	private final int heightDelta;

	HeaderHeightAnimation(final RefreshHeaderView v, long time, int target,
			int height, int dy) {
		owner = v;
		startTime = time;
		collapsing = target;
		startHeight = height;
		heightDelta = dy;
	}

	@Override
	public final void onStep() {
		long interval = System.currentTimeMillis() - startTime;
		// After 300 ms the timer stops and the state returns to 0 unless refreshing.
		if (interval >= 300) {
			owner.animationHelper.cancel();
			if (owner.state != 3) {
				owner.state = 0;
			}

			// 是隐藏动画
			if (collapsing == 0) {
				// Equals heightDelta, e.g. -120 stays -120, so the header lands exactly on the
				// target.
				int lastStepHeight = (int) ((300 * (long) heightDelta) / 300);
				owner.setVisiableHeight(startHeight + lastStepHeight);
				owner.postDelayed(new HeaderRestoreRunnable(this), 20);
				return;
			}

			interval = 300;
		}

		// e.g. 150 ms into a -120 move gives -60.
		int nextStepHeight = (int) ((interval * (long) heightDelta) / 300);
		owner.setVisiableHeight(startHeight + nextStepHeight);
	}
}
