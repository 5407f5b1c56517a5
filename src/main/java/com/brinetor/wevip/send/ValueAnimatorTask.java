package com.brinetor.wevip.send;

import android.os.Message;

import java.util.TimerTask;

final class ValueAnimatorTask extends TimerTask
{
    /**
     * owner.durationMs is the duration in ms.
     */
    final HeightAnimator owner;
    private final float heightDelta;
    
    ValueAnimatorTask(final HeightAnimator owner, final float heightDelta) {
        this.owner = owner;
        this.heightDelta = heightDelta;
    }
    
    @Override
    public final void run() {
        final float elapsedMs = System.currentTimeMillis() - this.owner.startTime;
        final Message message = new Message();
        float fraction;
        // what 3 marks the last frame, what 2 an intermediate one
        if (elapsedMs >= this.owner.durationMs) {
            fraction = this.owner.durationMs;
            message.what = 3;
            System.out.println("动画结束");
            this.cancel();
        }
        else {
            fraction = elapsedMs;
            message.what = 2;
        }
        // The value is elapsed/duration * heightDelta + fromHeight. Example: 150 of 300 ms,
        // heightDelta 200, fromHeight 100 gives 200.
        message.obj = new Float(fraction / this.owner.durationMs * this.heightDelta + this.owner.fromHeight);
        // This runs on the timer thread. The handler carries the value over to the handler's own
        // thread.
        this.owner.handler.sendMessage(message);
    }
}
