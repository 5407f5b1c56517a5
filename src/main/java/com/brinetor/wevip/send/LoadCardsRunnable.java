package com.brinetor.wevip.send;

import com.brinetor.application.WVApplication;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;

final class LoadCardsRunnable implements Runnable
{
    final SendCardTabActivity_N activity;
    
    LoadCardsRunnable(final SendCardTabActivity_N activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Without a network connection, it shows a toast and stops the refresh rather than loading.
        if (!WVApplication.getInstance().isNetworkAvailable()) {
            this.activity.showToast(R.string.no_network);
            this.activity.stopRefreshing();
            return;
        }
        // The cached company list must be non-null. Its size is passed along with an empty query.
        final int size = DataCache.getCardCompanies().getList().size();
        this.activity.loadCards(size, "");
    }
}
