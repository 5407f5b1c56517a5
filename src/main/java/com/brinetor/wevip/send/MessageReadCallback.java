/*
 * After an action on a reminder message, marks the message read once, greys its text and
 * broadcasts the message-count refresh action. It then drops the message from the activity's
 * allMessages, re-splits that cache through DataCache, and redraws the list with showMessages.
 */
package com.brinetor.wevip.send;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinetor.http.info.UnReadMessage;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.ActionCallback;
import com.brinetor.wevip.data.DataCache;

final class MessageReadCallback implements ActionCallback {

    final RemindSendTabActivity activity;
    private final UnReadMessage message;
    private final View view;

    MessageReadCallback(RemindSendTabActivity activity, UnReadMessage message, View view) {
        this.activity = activity;
        this.message = message;
        this.view = view;
    }

    @Override
    public final void onAction() {
        // The read check limits the broadcast to the first time a message is handled, so the count
        // is refreshed once per message.
        if (!message.isRead()) {
            message.setRead(true);
            ((TextView) view.findViewById(R.id.msg_content)).setTextColor(view.getResources().getColor(R.color.grey_bg));
            activity.sendBroadcast(new Intent().setAction("com.brinetor.wevip.kCBRefreshMessageCountResponse"));
        }
        // The contains check means the cache is re-split only when the list actually changed.
        if (activity.allMessages.getList().contains(message)) {
            System.out.println("删除");
            activity.allMessages.getList().remove(message);
            DataCache.splitUnreadMessages(activity.allMessages);
        }
        activity.showMessages(activity.adapter);
    }
}
