/*
 * Handles messages for the append screen through a weak reference, so a queued message does not
 * keep a finished activity in memory. Messages arriving after the activity is collected are
 * dropped. Otherwise it closes the progress dialog and then acts on the what code.
 */
package com.brinetor.wevip.share;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ShareAppendHandler extends Handler {
    private WeakReference<ShareAppendMainActivity> activityRef;

    public ShareAppendHandler(ShareAppendMainActivity activity) {
        activityRef = new WeakReference<ShareAppendMainActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {

        ShareAppendMainActivity activity = activityRef.get();

        if (activity == null) {
            return;
        }

        // The dialog is dismissed for every code, including 2 and unlisted codes, which do nothing
        // else.
        activity.dismissProgressDialog();
        switch (msg.what) {
            case 1 :
                ShareAppendMainActivity.requestShareCard(activity);
                break;

            case 2 :
                break;
            case 405 :
                activity.sendSms();
                break;
            case -1 :
                activity.showToast((String) msg.obj);
                break;
        }
    }
}
