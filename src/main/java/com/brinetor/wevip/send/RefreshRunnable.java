/*
 * Posted task that has the card list view reset its footer through delayedFooterReset.
 */
package com.brinetor.wevip.send;

final class RefreshRunnable implements Runnable
{
    final SendCardTabActivity_N activity;
    
    RefreshRunnable(final SendCardTabActivity_N activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.cardListView.delayedFooterReset();
    }
}
