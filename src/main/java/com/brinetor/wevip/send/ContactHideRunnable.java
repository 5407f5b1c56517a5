/*
 * Returns the contact search bar to its idle look: the cursor is hidden, the add-contact button is
 * shown and the cancel-search button is hidden.
 */
package com.brinetor.wevip.send;

import android.view.View;

final class ContactHideRunnable implements Runnable
{
    final ContactEditorListener listener;
    
    ContactHideRunnable(final ContactEditorListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.layout.searchEdit.setCursorVisible(false);
        this.listener.layout.addContactButton.setVisibility(View.VISIBLE);
        this.listener.layout.cancelSearchButton.setVisibility(View.GONE);
    }
}
