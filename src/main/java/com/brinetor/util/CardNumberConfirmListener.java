/*
 * Handles the confirm button of the card-number dialog built by DialogHelper.showCardNumberDialog.
 * Trimmed text goes to onConfirm, while an empty entry goes to onError with the no_data string.
 * The dialog closes in both cases.
 */
package com.brinetor.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brinetor.wevip.R;

final class CardNumberConfirmListener implements View.OnClickListener {
    private final EditText numberEdit;
    private final ResultCallback callback;
    private final Dialog dialog;
    private final Context context;

    CardNumberConfirmListener(EditText editText, ResultCallback callback, Dialog dialog, Context context) {
        this.numberEdit = editText;
        this.callback = callback;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // Trimming first means an entry of only spaces counts as empty.
        String cardNumber = this.numberEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(cardNumber)) {
            callback.onConfirm(cardNumber);
            dialog.dismiss();
        } else {
            callback.onError(context.getResources().getString(R.string.no_data));
            dialog.dismiss();
        }
    }
}
