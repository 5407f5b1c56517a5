package com.brinetor.widget.commonUI;

import com.brinetor.wevip.data.AnimationStepListener;

final class FooterHeightAnimation implements AnimationStepListener {
    final RefreshFooterView owner;
    private final long startTime;

    private final int settleMode;
    private final int startHeight;
    private final int heightDelta;

    FooterHeightAnimation(RefreshFooterView footerView, long stTime, int setMod, int strH, int hD) {
        owner = footerView;
        startTime = stTime;
        settleMode = setMod;
        startHeight = strH;
        heightDelta = hD;
    }

    @Override
    public final void onStep() {
        long x = System.currentTimeMillis() - startTime;//计算已经执行定时任务所用的时间
        // The animation runs linearly for 300 ms.
        if (x >= 300L) {
            owner.animationRunner.cancel();
            // State 3 survives the end of the animation. Any other state resets to 0.
            if (owner.currentState != 3)
                owner.currentState = 0;
            // In settle mode 0, the final height is set and then re-applied 20 ms later. Other
            // modes clamp x to 300 and land exactly on the end height below.
            if (settleMode == 0) {
                owner.setPirvateVisiableHeight(startHeight + heightDelta);//设置高度
                owner.postDelayed(new FooterHeightSettler(this), 20L);
                return;
            }
            x = 300L;
        }
        RefreshFooterView localRefreshFooterView = owner;
        int h = startHeight;
        // Example: start 100, delta 140 and 150 ms elapsed give 100 + 70 = 170.
        localRefreshFooterView.setPirvateVisiableHeight((int) (heightDelta * x / 300L) + h);
        owner.invalidate();
    }
}
