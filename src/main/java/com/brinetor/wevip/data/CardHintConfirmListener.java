/*
 * Confirm click handler: hands the current text of the popup's input field to confirmListener when
 * one is set, then always dismisses.
 */
package com.brinetor.wevip.data;

import android.view.View;

final class CardHintConfirmListener implements View.OnClickListener {
    final CardHintPopup owner;

    CardHintConfirmListener(CardHintPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.confirmListener != null) {
            this.owner.confirmListener.onInput(this.owner.inputEdit.getText().toString());
        }
        this.owner.dismiss();
    }
}
