package com.brinetor.wevip.send;

import com.brinetor.application.WVApplication;
import com.brinetor.wevip.R;

final class NoNetworkCheckRunnable implements Runnable
{
    final SendCardTabActivity_N activity;
    
    NoNetworkCheckRunnable(final SendCardTabActivity_N activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Acts only when the session is not ready, and otherwise does nothing.
        if (!WVApplication.getInstance().isSessionReady()) {
            this.activity.showToast(R.string.no_network);
            this.activity.stopRefreshing();
        }
    }
}
