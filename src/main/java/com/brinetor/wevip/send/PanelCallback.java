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
    public final void onClosedAnimated(final boolean b) {
        System.out.println("didHaveHide");
        this.activity.sendCardLayout.setVisibility(View.GONE);
        // The send state is reset only when the flag is true. Otherwise the panel is only hidden
        // and keeps its state.
        if (b) {
            this.activity.sendCardLayout.reset();
            this.activity.resetSendState();
            this.activity.titleText.setText((CharSequence)"赠送");
        }
    }
}
