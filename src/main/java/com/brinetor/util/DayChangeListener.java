/*
 * Records the day wheel's value in DialogHelper.selectedDay for ConfirmDateListener to read.
 */
package com.brinetor.util;

final class DayChangeListener implements android.widget.NumberPicker.OnValueChangeListener {
    @Override
    public final void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
        DialogHelper.selectedDay = String.valueOf(DialogHelper.dayPicker.getValue());
    }
}
