/*
 * Takes the name the user typed and stores it on the customer info and in DataCache. It appends
 * the name to the shown content text, updates the customer name and then sends as if confirm were
 * pressed.
 */
package com.brinetor.wevip.share;

import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.InputCallback;

final class ShareAppendSelectListener implements InputCallback {
    final ShareAppendMainActivity activity;

    ShareAppendSelectListener(ShareAppendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInput(String input) {
        activity.customerInfo.setName(input);
        DataCache.setCurrentUser(activity.customerInfo);
        String content = (String) activity.contentView.getText();

        activity.contentView.setText(String.format("%s%s", content, activity.customerInfo.getName()));

        ShareAppendMainActivity.updateCustomerName(activity, input);
        // The send runs last, so it sees the name already stored, cached and displayed; the view
        // argument is null.
        activity.onSureSend(null);
    }
}
