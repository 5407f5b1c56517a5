/*
 * Builds two dialogs that report through a ResultCallback: a three-wheel date picker and a
 * card-number entry box. The date dialog keeps its pickers and the selected year, month and day in
 * static fields. The year, month and day listeners update those fields and ConfirmDateListener
 * reads them, so this state belongs to the most recently shown date dialog. Each button is wired
 * to a small listener class that dismisses the dialog, either reporting a result or not.
 */
package com.brinetor.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.wevip.R;
import com.brinetor.widget.numberlib.net.simonvt.numberpicker.NumberPicker;

public final class DialogHelper {

    static NumberPicker yearPicker;

    static NumberPicker monthPicker;

    static NumberPicker dayPicker;

    /**
     * These match the wheels' starting positions, so confirming without touching any wheel reports
     * year 1999, month 1, day 1.
     */
    static String selectedYear = "1999";
    static String selectedMonth = "1";
    static String selectedDay = "1";

    public static void showDatePicker(Context context, ResultCallback callback, String presetDate) {
        final Dialog dialog = new Dialog(context, R.style.mydialog_white);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_year_month_day, null, false);
        yearPicker = (NumberPicker) dialogView.findViewById(R.id.np1);
        monthPicker = (NumberPicker) dialogView.findViewById(R.id.np2);
        dayPicker = (NumberPicker) dialogView.findViewById(R.id.np3);

        // Years run from 1900 to 2299, and the wheel starts at 1999.
        yearPicker.setMaxValue(2299);
        yearPicker.setMinValue(1900);
        yearPicker.setValue(1999);

        yearPicker.setOnValueChangedListener(new YearChangeListener());

        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setValue(1);

        monthPicker.setOnValueChangedListener(new MonthChangeListener());

        // The day limit starts at 31; presetDate and the year and month listeners narrow it.
        dayPicker.setMaxValue(31);
        dayPicker.setMinValue(1);
        dayPicker.setValue(1);
        // Reset on each call because the static fields may still hold the previous dialog's
        // choice.
        selectedYear = "1999";
        selectedMonth = "1";
        selectedDay = "1";

        dayPicker.setOnValueChangedListener(new DayChangeListener());

        if (!TextUtils.isEmpty(presetDate)) {
            // Expects year, month and day separated by hyphens, as in 2001-2-28. A string that
            // does not split into three parts keeps the defaults. A non-numeric part makes
            // parseInt throw NumberFormatException out of this method.
            String[] dateParts = presetDate.split("-");
            if (dateParts.length == 3) {
                yearPicker.setValue(Integer.parseInt(dateParts[0]));
                monthPicker.setValue(Integer.parseInt(dateParts[1]));
                // The year listener narrows the day limit for this year and month, as turning the
                // year wheel does.
                selectedMonth = String.valueOf(monthPicker.getValue());
                new YearChangeListener().onValueChange(yearPicker, 0, yearPicker.getValue());
                // Set after the limit was narrowed, so the day is placed against the preset
                // month's length.
                dayPicker.setValue(Integer.parseInt(dateParts[2]));
                selectedYear = dateParts[0];
                selectedMonth = dateParts[1];
                selectedDay = dateParts[2];
                // If the preset day exceeds the month, for example 2001-2-30 against a limit of
                // 28, the recorded day is the wheel's value instead of 30.
                if (Integer.parseInt(dateParts[2]) > dayPicker.getMaxValue()) {
                    selectedDay = String.valueOf(dayPicker.getValue());
                }
            }
        }

        dialog.setContentView(dialogView);

        // Cancel only dismisses the dialog, and the callback is not told.
        dialogView.findViewById(R.id.dialog_cancle).setOnClickListener(new DismissClickListener(dialog));
        dialogView.findViewById(R.id.dialog_sure).setOnClickListener(new ConfirmDateListener(callback, context, dialog));

        dialog.show();
    }

    public static void showCardNumberDialog(Context context, String cardType, ResultCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.mydialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_card_former, null);

        EditText cardNumberEdit = (EditText) view.findViewById(R.id.card_former_edit);
        TextView titleView = (TextView) view.findViewById(R.id.card_former_title);

        // The card type fills the placeholder in the input_card_number string.
        titleView.setText(String.format(context.getResources().getString(R.string.input_card_number), cardType));

        dialog.setContentView(view);

        view.findViewById(R.id.cancle).setOnClickListener(new DismissCardDialogListener(dialog));
        // The confirm listener reads the edit text only when clicked, so it reports whatever is
        // typed at that moment.
        view.findViewById(R.id.sure).setOnClickListener(new CardNumberConfirmListener(cardNumberEdit, callback, dialog, context));

        dialog.show();
    }
}
