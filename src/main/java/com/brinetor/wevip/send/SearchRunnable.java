/*
 * Resets the store list's header and loads cards again, passing 0 and the current search text.
 */
package com.brinetor.wevip.send;

final class SearchRunnable implements Runnable
{
    final SendCardTabActivity_N activity;
    
    SearchRunnable(final SendCardTabActivity_N activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.storeListView.delayedHeaderReset();
        this.activity.loadCards(0, this.activity.searchEdit.getText().toString());
    }
}
