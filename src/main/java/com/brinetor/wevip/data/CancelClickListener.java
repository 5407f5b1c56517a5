package com.brinetor.wevip.data;

import android.view.View;

/**
 * Cancel click handler: runs the owner's cancel callback only when one is set, then always
 * dismisses the dialog.
 */
final class CancelClickListener implements View.OnClickListener {
    final AlertDialogBuilder owner;

    CancelClickListener(AlertDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.cancelCallback != null) {
            this.owner.cancelCallback.onAction();
        }
        this.owner.dismiss();
    }
}
