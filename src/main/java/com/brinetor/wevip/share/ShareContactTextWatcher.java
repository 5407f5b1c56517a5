/*
 * Refilters the contact list on every edit of the search field, passing the whole current text to
 * ShareContactActivity.filterContacts after logging it. The before and after hooks do nothing.
 */
package com.brinetor.wevip.share;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinetor.util.DebugLog;

final class ShareContactTextWatcher implements TextWatcher {
    final ShareContactActivity activity;

    ShareContactTextWatcher(ShareContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        DebugLog.logInfo(ShareContactActivity.TAG, "-----onTextChanged---" + s.toString());
        // Deletions fire this too, so clearing the field filters with an empty string.
        ShareContactActivity.filterContacts(activity, s.toString());
    } // onTextChanged
}
