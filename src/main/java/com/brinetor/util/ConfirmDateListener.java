/*
 * Confirms the date dialog. It formats DialogHelper's static year, month and day with the
 * year_month_day string, passes the result to onConfirm and then closes the dialog.
 */
package com.brinetor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brinetor.wevip.R;

final class ConfirmDateListener implements View.OnClickListener {
    ConfirmDateListener(ResultCallback callback, Context context, Dialog dialog) {
        this.callback = callback;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        callback.onConfirm(String.format(context.getString(R.string.year_month_day), DialogHelper.selectedYear, DialogHelper.selectedMonth, DialogHelper.selectedDay));
        dialog.dismiss();
    }

    private final ResultCallback callback;
    private final Context context;
    private final Dialog dialog;
}
