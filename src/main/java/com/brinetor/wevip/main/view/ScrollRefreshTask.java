/*
 * Timer task that, 100 ms after a refresh, sends message 2 to CBScrollListView.uiHandler. This
 * makes the scroll run on the handler's thread instead of the timer thread.
 */
package com.brinetor.wevip.main.view;

import android.os.Message;

import java.util.TimerTask;

final class ScrollRefreshTask extends TimerTask {

    final ScrollRefreshHandler handler;

    ScrollRefreshTask(ScrollRefreshHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 2;
        CBScrollListView.uiHandler.sendMessage(message);
    }
}
