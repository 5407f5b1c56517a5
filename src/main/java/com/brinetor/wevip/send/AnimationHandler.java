/*
 * Applies animation frames that a HeightAnimator posts to it, on the looper thread this handler is
 * bound to. Each message other than what 1 carries a Float height in obj, which is written into
 * the animated view's layout params. A what of 3 also calls the animator's listener through
 * onRefresh.
 */
package com.brinetor.wevip.send;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * 动画帧处理
 * 
 */
final class AnimationHandler extends Handler {
	final HeightAnimator owner;
	AnimationHandler(HeightAnimator animator) {
		this.owner = animator;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (owner.listener != null) {
			}
		} else {
			ViewGroup.LayoutParams layoutParams = owner.view.getLayoutParams();
			// The cast to int truncates toward zero, so a frame value of 120.7 gives a height of
			// 120 pixels.
			layoutParams.height = (int) ((Float) msg.obj).floatValue();
			owner.view.setLayoutParams(layoutParams);
			if (msg.what == 3 && owner.listener != null) {
				owner.listener.onRefresh();
			}
		}
	}
}
