package com.brinetor.wevip.send;

import android.os.Message;

import java.util.TimerTask;

final class ValueAnimatorTask extends TimerTask
{
    /**
     * owner.fraction is used as the duration in ms.
     */
    final HeightAnimator owner;
    private final float endValue;
    
    ValueAnimatorTask(final HeightAnimator owner, final float endValue) {
        this.owner = owner;
        this.endValue = endValue;
    }
    
    @Override
    public final void run() {
        final float n = System.currentTimeMillis() - this.owner.startTime;
        final Message message = new Message();
        float fraction;
        // what 3 marks the last frame, what 2 an intermediate one
        if (n >= this.owner.fraction) {
            fraction = this.owner.fraction;
            message.what = 3;
            System.out.println("动画结束");
            this.cancel();
        }
        else {
            fraction = n;
            message.what = 2;
        }
        // The value is elapsed/duration * endValue + fromHeight. Example: 150 of 300 ms, endValue
        // 200, fromHeight 100 gives 200.
        message.obj = new Float(fraction / this.owner.fraction * this.endValue + this.owner.fromHeight);
        // This runs on the timer thread. The handler carries the value over to the handler's own
        // thread.
        this.owner.handler.sendMessage(message);
    }
}
