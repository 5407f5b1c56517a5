/*
 * Posted task that has the card list view reset its header through delayedHeaderReset.
 */
package com.brinetor.wevip.send;

final class ReloadRunnable implements Runnable
{
    final SendCardTabActivity_N activity;
    
    ReloadRunnable(final SendCardTabActivity_N activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.cardListView.delayedHeaderReset();
    }
}
