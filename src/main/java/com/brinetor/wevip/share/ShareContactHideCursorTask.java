/*
 * Runs after a search is submitted. It hides the search field's cursor and shows the add-contact
 * button in place of the cancel-search button, reaching the activity through its listener.
 */
package com.brinetor.wevip.share;

import android.view.View;

final class ShareContactHideCursorTask implements Runnable {
    final ShareContactEditorListener owner;

    ShareContactHideCursorTask(ShareContactEditorListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.activity.searchEdit.setCursorVisible(false);
        owner.activity.addContactButton.setVisibility(View.VISIBLE);
        owner.activity.cancelSearchButton.setVisibility(View.GONE);
    }
}
