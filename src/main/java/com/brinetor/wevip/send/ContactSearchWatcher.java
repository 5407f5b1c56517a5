/*
 * Filters the contact list on every change to the search text by passing the whole current text to
 * SendContactLayout.filterContacts. The before-change and after-change callbacks do nothing.
 */
package com.brinetor.wevip.send;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinetor.util.DebugLog;

final class ContactSearchWatcher implements TextWatcher
{
    final SendContactLayout layout;
    
    ContactSearchWatcher(final SendContactLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        DebugLog.logInfo(SendContactLayout.TAG, "-----onTextChanged---" + s.toString());
        // Runs on deletions too, so clearing the field filters with an empty string.
        SendContactLayout.filterContacts(this.layout, s.toString());
    }
}
