/*
 * Main-thread handler behind CBScrollListView's refresh, and every message first cancels the
 * shared timer. Any message other than 2 then refreshes the card adapter and schedules a
 * ScrollRefreshTask 100 ms later. Message 2, which that task sends, scrolls to targetPosition
 * unless targetPosition is -1.
 */
package com.brinetor.wevip.main.view;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class ScrollRefreshHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        CBScrollListView.scrollTimer.cancel();
        CBScrollListView.scrollTimer = null;
        if (message.what != 2) {
            CBScrollListView.cardAdapter.notifyDataSetChanged();
            if (CBScrollListView.scrollTimer != null) {
                CBScrollListView.scrollTimer.cancel();
                CBScrollListView.scrollTimer = null;
            }
            CBScrollListView.scrollTimer = new Timer();
            CBScrollListView.scrollTimer.schedule(new ScrollRefreshTask(this), 100L);
        } else if (CBScrollListView.targetPosition != -1) {
            CBScrollListView.currentInstance.scrollToPosition(CBScrollListView.targetPosition);
        }
    }
}
