/*
 * Forwards each text message from the HTTP layer to the activity's closeLetterHandler as a Message
 * with what -1 and the text as obj. That is the code ShareAppendHandler turns into a toast.
 */
package com.brinetor.wevip.share;

import android.os.Message;

import com.brinetor.http.MessageListener;

final class ShareAppendCallback implements MessageListener {
    final ShareAppendMainActivity activity;

    ShareAppendCallback(ShareAppendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showMessage(String message) {
        // Message.obtain takes a pooled Message already targeted at closeLetterHandler, so only
        // the send is left to do.
        Message m = Message.obtain(activity.closeLetterHandler, -1, message);
        activity.closeLetterHandler.sendMessage(m);
    }
}
