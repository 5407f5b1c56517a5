/*
 * Click handler for CardHintPopup's cancel button: passes an empty string to cancelListener if
 * set, then dismisses the popup.
 */
package com.brinetor.wevip.data;

import android.view.View;

final class CardHintCancelListener implements View.OnClickListener {
    final CardHintPopup owner;

    CardHintCancelListener(CardHintPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.cancelListener != null) {
            this.owner.cancelListener.onInput("");
        }
        this.owner.dismiss();
    }
}
