/*
 * Timer task that asks the input method manager to show the soft keyboard for the message field.
 * It runs on the Timer's background thread, not the UI thread.
 */
package com.brinetor.wevip.share;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final ShareEditMsgActivity activity;

    ShowKeyboardTask(ShareEditMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputMethodManager inputMgr = (InputMethodManager) activity.messageEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests no special show mode.
        inputMgr.showSoftInput(activity.messageEdit, 0);
    }
}
