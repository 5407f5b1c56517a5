/*
 * Callback bound to one comment popup: when onAction runs, it dismisses that popup. The detail
 * activity is kept in a package-visible field beside it.
 */
package com.brinetor.wevip.card;

import com.brinetor.wevip.main.view.ConsumeCommentPopup;
import com.brinetor.wevip.main.view.SimpleCallback;

final class DismissListener implements SimpleCallback {
    private final ConsumeCommentPopup dialog;
    final ConsumeDetailActivity activity;
    DismissListener(ConsumeDetailActivity activity, final ConsumeCommentPopup dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
    }
}
