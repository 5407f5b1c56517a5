/*
 * Reacts to the send-card panel closing. The content reappears as soon as closing starts, and the
 * panel is hidden once the animation ends. Only a dismissed panel also has the panel and the send
 * state reset and the title restored.
 */
package com.brinetor.wevip.send;

import android.view.View;

final class PanelCallback implements SendCardCallback
{
    final SendCardTabActivity_N activity;
    
    PanelCallback(final SendCardTabActivity_N activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClosed() {
        System.out.println("willHide");
        this.activity.contentLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onClosedAnimated(final boolean dismissed) {
        System.out.println("didHaveHide");
        this.activity.sendCardLayout.setVisibility(View.GONE);
        // A close that was not dismissed leaves the panel's state as it was.
        if (dismissed) {
            this.activity.sendCardLayout.reset();
            this.activity.resetSendState();
            this.activity.titleText.setText("赠送");
        }
    }
}
