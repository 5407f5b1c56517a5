/*
 * Closes the date dialog on cancel without reporting anything to its ResultCallback.
 */
package com.brinetor.util;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    private final Dialog dialog;
}
