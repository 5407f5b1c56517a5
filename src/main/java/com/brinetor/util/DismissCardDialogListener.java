/*
 * Closes the card-number dialog on cancel without calling its ResultCallback.
 */
package com.brinetor.util;

import android.app.Dialog;
import android.view.View;

final class DismissCardDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    DismissCardDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
