/*
 * Each time the timer fires, sends a message with what set to 1 to the shared uiHandler, moving
 * the work from the timer thread to the handler's thread.
 */
package com.brinetor.wevip.main.view;

import android.os.Message;

import java.util.TimerTask;

final class TickTask extends TimerTask {

    final CBScrollListView owner;

    TickTask(final CBScrollListView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 1;
        CBScrollListView.uiHandler.sendMessage(msg);
    }
}
