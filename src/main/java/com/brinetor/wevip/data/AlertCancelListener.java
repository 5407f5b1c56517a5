/*
 * Click handler for AlertPopup's cancel button: runs the popup's cancelCallback when set, then
 * always dismisses the popup.
 */
package com.brinetor.wevip.data;

import android.view.View;

final class AlertCancelListener implements View.OnClickListener {
    final AlertPopup owner;

    AlertCancelListener(AlertPopup owner) {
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
