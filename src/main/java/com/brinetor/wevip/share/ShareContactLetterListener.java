/*
 * Scrolls the contact list to the first contact whose sort letter matches the first character of
 * the letter picked in the index.
 */
package com.brinetor.wevip.share;

import com.brinetor.widget.MessageCallback;

// 当ListView根据字母索引滚动时的监听
final class ShareContactLetterListener implements MessageCallback {
    final ShareContactActivity activity;

    ShareContactLetterListener(ShareContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String s) {
        int position = activity.contactAdapter.getPositionForSection(s.charAt(0));

        // -1 means no contact has that letter, so the list stays where it is.
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
