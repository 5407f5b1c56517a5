/*
 * On the keyboard's search action, logs the query and hides the keyboard. After 10 ms it hides the
 * cursor and swaps the cancel button back to the add button. Returning false leaves default
 * handling in place.
 */
package com.brinetor.wevip.share;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ShareContactEditorListener implements TextView.OnEditorActionListener {
    final ShareContactActivity activity;

    ShareContactEditorListener(ShareContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 先隐藏键盘
            System.out.println(v.getText());
            // Handler() binds to the calling thread's looper, the UI thread here, so the delayed
            // task runs where views may be touched.
            new Handler().postDelayed(new ShareContactHideCursorTask(this), 10);

            activity.hideKeyboard();
        }

        return false;
    }
}
