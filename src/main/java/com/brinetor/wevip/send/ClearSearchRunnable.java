/*
 * Hides the search field's cursor and the cancel-search button on the activity.
 * SearchEditorListener posts it shortly after a search action.
 */
package com.brinetor.wevip.send;

import android.view.View;

final class ClearSearchRunnable implements Runnable
{
    final SearchEditorListener listener;
    
    ClearSearchRunnable(final SearchEditorListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.activity.searchEdit.setCursorVisible(false);
        this.listener.activity.cancelSearchButton.setVisibility(View.GONE);
    }
}
