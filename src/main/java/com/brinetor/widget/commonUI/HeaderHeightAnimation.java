/*
 * Steps a RefreshHeaderView's visible height linearly from a start height by a fixed delta over
 * 300 ms, with one onStep call per tick of the owner's animationHelper. Once 300 ms have passed it
 * cancels the helper and resets the owner's state to 0 unless that state is 3.
 */
package com.brinetor.widget.commonUI;

import com.brinetor.wevip.data.AnimationStepListener;

final class HeaderHeightAnimation implements AnimationStepListener {
	final RefreshHeaderView owner;
	private final long startTime;
	private final int targetHeight;
	private final int startHeight;
	private final int heightDelta;

	HeaderHeightAnimation(final RefreshHeaderView owner, long startTime, int targetHeight,
			int startHeight, int heightDelta) {
		this.owner = owner;
		this.startTime = startTime;
		this.targetHeight = targetHeight;
		this.startHeight = startHeight;
		this.heightDelta = heightDelta;
	}

	@Override
	public final void onStep() {
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed >= 300) {
			owner.animationHelper.cancel();
			if (owner.state != 3) {
				owner.state = 0;
			}

			// 是隐藏动画
			if (targetHeight == 0) {
				// Works out to heightDelta, so the height lands on start plus delta before
				// HeaderRestoreRunnable resets it 20 ms later.
				int lastStepHeight = (int) ((300 * (long) heightDelta) / 300);
				owner.setVisiableHeight(startHeight + lastStepHeight);
				owner.postDelayed(new HeaderRestoreRunnable(this), 20);
				return;
			}

			elapsed = 300;
		}

		// Example: 150 ms in, a delta of -140 gives -70.
		int nextStepHeight = (int) ((elapsed * (long) heightDelta) / 300);
		owner.setVisiableHeight(startHeight + nextStepHeight);
	}
}
