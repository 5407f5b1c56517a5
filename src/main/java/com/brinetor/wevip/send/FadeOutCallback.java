/*
 * When a collapse finishes, tells the layout's listener it is closed, then fades contentLayout
 * from opaque to transparent over 300 ms. FadeOutEndListener completes the close and passes
 * dismissed on.
 */
package com.brinetor.wevip.send;

import android.view.animation.AlphaAnimation;

final class FadeOutCallback implements RefreshCallback {
	private final boolean dismissed;
	final SendCardFriendLayout host;
	FadeOutCallback(SendCardFriendLayout layout, boolean dismissed) {
		this.host = layout;
		this.dismissed = dismissed;
	}

	@Override
	public void onRefresh() {
		if (host.listener != null) {
			host.listener.onClosed();
		}
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		// With fillAfter false, the transparency is not kept after the animation ends, so the view
		// is drawn opaque again unless something else hides it.
		animation.setFillAfter(false);
		animation.setDuration(300);
		animation.setAnimationListener(new FadeOutEndListener(this, dismissed));
		host.contentLayout.startAnimation(animation);
	}
}
