package com.brinetor.wevip.send;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.brinetor.wevip.data.HomeHelpCardManager;

/**
 * When the expand animation ends, this stretches the content layout to near full screen height and
 * then animates its height down to the panel's totalHeight().
 */
final class SendCardExpandListener implements Animation.AnimationListener {

	SendCardExpandListener(SendCardFriendLayout sendCardLayout, View view) {
		this.layout = sendCardLayout;
		this.view = view;
	}

	final SendCardFriendLayout layout;
	private final View view;

	@Override
	public final void onAnimationEnd(Animation animation) {
		// 更改卡片相关布局
		HomeHelpCardManager cardManager = HomeHelpCardManager.getInstance();
		Point point = cardManager.getScreenSize();
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.contentLayout
		.getLayoutParams();
		// The height is the screen height minus scaleDp(10). For a 1920 px screen this is 1920 -
		// scaleDp(10).
		layoutParams.height = point.y - cardManager.scaleDp(10);
		layout.contentLayout.setLayoutParams(layoutParams);
		float fromHeight = layoutParams.height;
		float toHeight = cardManager.scaleDp(layout.totalHeight());
		// The animation runs from that height (fromHeight) down to the panel's own height (toHeight).
		HeightAnimator heightAnimator = new HeightAnimator(fromHeight, toHeight,
				layout.contentLayout);
		heightAnimator.setDurationMs(500);
		// SendCardCollapseCallback runs when the height animation finishes.
		heightAnimator.setListener(new SendCardCollapseCallback(this, view));
		{
			heightAnimator.startAnimation();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation argAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation argAnimation) {
	}
}
