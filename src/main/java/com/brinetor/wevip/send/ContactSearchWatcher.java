package com.brinetor.wevip.send;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinetor.util.DebugLog;

/**
 * Re-filters contacts on every text change, deletions included.
 */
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
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        DebugLog.logInfo(SendContactLayout.TAG, "-----onTextChanged---" + charSequence.toString());
        // Clearing the box passes "", the filter string used for an emptied field.
        SendContactLayout.filterContacts(this.layout, charSequence.toString());
    }
}
