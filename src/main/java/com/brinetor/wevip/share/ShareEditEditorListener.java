/*
 * Closes the message editor with its text as the result when the keyboard's Done action fires or
 * Enter is pressed down.
 */
package com.brinetor.wevip.share;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ShareEditEditorListener implements TextView.OnEditorActionListener {
    final ShareEditMsgActivity activity;

    ShareEditEditorListener(ShareEditMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, hence the check. Matching only ACTION_DOWN keeps
        // the Enter release from firing finishWithResult again.
        if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
            activity.finishWithResult();
            // Returning true marks the action handled, so the editor does no further processing of
            // it.
            return true;
        } else {
            return false;
        }
    }
}
