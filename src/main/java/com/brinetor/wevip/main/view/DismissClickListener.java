package com.brinetor.wevip.main.view;

import android.view.View;

/**
 * TextView click listener that notifies the dismiss listener and unregisters the popup's receiver.
 */
final class DismissClickListener implements View.OnClickListener {
    final ConsumeCommentPopup popup;

    DismissClickListener(ConsumeCommentPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing is left to the listener. This handler does not hide the popup itself.
        if (popup.dismissListener != null) {
            popup.dismissListener.onAction();
        }
        // This handler may run only once per registration, because a second unregister throws
        // IllegalArgumentException.
        popup.context.unregisterReceiver(popup.responseReceiver);
    }
}
