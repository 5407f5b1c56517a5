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
        // Acts only when the network is not available, and otherwise does nothing.
        if (!WVApplication.getInstance().isNetworkAvailable()) {
            this.activity.showToast(R.string.no_network);
            this.activity.stopRefreshing();
        }
    }
}
