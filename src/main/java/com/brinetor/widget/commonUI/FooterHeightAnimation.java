/*
 * Animates a RefreshFooterView's height linearly over 300 ms, one step per AnimationTimer tick,
 * and cancels the timer once the time is up.
 */
package com.brinetor.widget.commonUI;

import com.brinetor.wevip.data.AnimationStepListener;

final class FooterHeightAnimation implements AnimationStepListener {
    final RefreshFooterView owner;
    private final long startTime;

    private final int requestedHeight;
    private final int startHeight;
    private final int heightDelta;

    FooterHeightAnimation(RefreshFooterView footerView, long startTime, int requestedHeight, int startHeight, int heightDelta) {
        owner = footerView;
        this.startTime = startTime;
        this.requestedHeight = requestedHeight;
        this.startHeight = startHeight;
        this.heightDelta = heightDelta;
    }

    @Override
    public final void onStep() {
        long elapsed = System.currentTimeMillis() - startTime;//计算已经执行定时任务所用的时间
        // On completion the owner's state returns to 0 unless it is 3.
        if (elapsed >= 300L) {
            owner.animationRunner.cancel();
            if (owner.currentState != 3)
                owner.currentState = 0;
            // With requestedHeight 0, the final height is set and then re-applied 20 ms later.
            // Otherwise elapsed is clamped to 300 and lands exactly on the end height below.
            if (requestedHeight == 0) {
                owner.setPirvateVisiableHeight(startHeight + heightDelta);//设置高度
                owner.postDelayed(new FooterHeightSettler(this), 20L);
                return;
            }
            elapsed = 300L;
        }
        // Linear interpolation: start 100, delta 60 and elapsed 150 give 100 + 30 = 130.
        owner.setPirvateVisiableHeight((int) (heightDelta * elapsed / 300L) + startHeight);
        owner.invalidate();
    }
}
