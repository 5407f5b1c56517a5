/*
 * When registered is set, grows contentLayout's height by 30 dp over 200 ms with a HeightAnimator,
 * then hands off to SlideDownEndCallback. Clearing registered means a second call only resets
 * animating.
 */
package com.brinetor.wevip.send;

import com.brinetor.wevip.data.HomeHelpCardManager;

final class SlideDownCallback implements RefreshCallback {

	private final HomeHelpCardManager densityHelper;
	final SendCardFriendLayout host;
	SlideDownCallback(SendCardFriendLayout layout, HomeHelpCardManager manager) {
		this.host = layout;
		this.densityHelper = manager;
	}

	@Override
	public void onRefresh() {
		// When not registered, the only effect is that animating is cleared, so the layout does
		// not stay locked.
		if (!host.registered) {
			host.animating = false;
			return;
		}
		host.registered = false;
		float start = host.contentLayout.getLayoutParams().height;
		// scaleDp converts 30 dp to pixels. If it returns 60 and the height is 400, for example,
		// the layout grows from 400 to 460 pixels.
		float distance = densityHelper.scaleDp(30.0f);
		HeightAnimator animator = new HeightAnimator(start, distance + start, host.contentLayout);
		animator.setDurationMs(200.0f);
		animator.setListener(new SlideDownEndCallback(this));
		animator.startAnimation();
	}
}
