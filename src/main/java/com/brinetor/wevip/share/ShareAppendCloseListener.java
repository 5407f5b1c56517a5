/*
 * Click listener that closes the activity it was built with by calling finish, whichever view was
 * clicked.
 */
package com.brinetor.wevip.share;

import android.view.View;

/**
 * 关闭窗口
 *
 * */
final class ShareAppendCloseListener implements View.OnClickListener {
    final ShareAppendMainActivity activity;

    ShareAppendCloseListener(ShareAppendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
