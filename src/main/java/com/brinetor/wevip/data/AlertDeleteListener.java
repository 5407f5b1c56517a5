/*
 * Click handler for AlertPopup's delete button: runs deleteCallback if present and dismisses the
 * popup whether or not one was set.
 */
package com.brinetor.wevip.data;

import android.view.View;

final class AlertDeleteListener implements View.OnClickListener {
    final AlertPopup owner;

    AlertDeleteListener(AlertPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.deleteCallback != null) {
            this.owner.deleteCallback.onAction();
        }
        this.owner.dismiss();
    }
}
