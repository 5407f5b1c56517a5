package com.brinetor.wevip.data;

import android.view.View;

/**
 * Confirm click handler: runs the owner's callback only when one is set, then always dismisses the
 * dialog.
 */
final class PopupConfirmListener implements View.OnClickListener {
    final AlertDialogBuilder owner;

    PopupConfirmListener(AlertDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.confirmCallback != null) {
            this.owner.confirmCallback.onAction();
        }
        this.owner.dismiss();
    }
}
