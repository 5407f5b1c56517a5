/*
 * When the send-card panel closes, resets the panel and the activity's send state, finishes the
 * activity and restores the title text. The animated-close notice is ignored.
 */
package com.brinetor.wevip.send;

final class CloseAndFinishCallback implements SendCardCallback {
    final SendCardTabActivity_N activity;

    CloseAndFinishCallback(final SendCardTabActivity_N activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed() {
        this.activity.sendCardLayout.reset();
        this.activity.resetSendState();
        this.activity.finish();
        this.activity.titleText.setText("赠送");
    }

    @Override
    public final void onClosedAnimated(final boolean dismissed) {
    }
}
