/*
 * Keeps the day wheel's upper limit in step with the chosen month. Months 1, 3, 5, 7, 8, 10 and 12
 * get 31 and months 4, 6, 9 and 11 get 30. Any other month gets 29 when selectedYear is a leap
 * year and 28 otherwise. It records the month first and the day wheel's resulting value last.
 */
package com.brinetor.util;

final class MonthChangeListener implements android.widget.NumberPicker.OnValueChangeListener {
    @Override
    public final void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
        DialogHelper.selectedMonth = String.valueOf(DialogHelper.monthPicker.getValue());
        if (!DialogHelper.selectedMonth.equals("1") && (!DialogHelper.selectedMonth.equals("3") && (!DialogHelper.selectedMonth.equals("5") && (!DialogHelper.selectedMonth.equals("7") && (!DialogHelper.selectedMonth.equals("8") && (!DialogHelper.selectedMonth.equals("10") && !DialogHelper.selectedMonth.equals("12"))))))) {
            if (DialogHelper.selectedMonth.equals("4") || (DialogHelper.selectedMonth.equals("6") || (DialogHelper.selectedMonth.equals("9") || DialogHelper.selectedMonth.equals("11")))) {
                DialogHelper.dayPicker.setMaxValue(30);
                DialogHelper.dayPicker.setMinValue(1);

            } else if (Integer.parseInt(DialogHelper.selectedYear) % 4 == 0 && Integer.parseInt(DialogHelper.selectedYear) % 100 != 0 || Integer.parseInt(DialogHelper.selectedYear) % 400 == 0) {
                DialogHelper.dayPicker.setMaxValue(29);
                DialogHelper.dayPicker.setMinValue(1);
            } else {
                DialogHelper.dayPicker.setMaxValue(28);
                DialogHelper.dayPicker.setMinValue(1);
            }
        } else {
            DialogHelper.dayPicker.setMaxValue(31);
            DialogHelper.dayPicker.setMinValue(1);
        }
        DialogHelper.selectedDay = String.valueOf(DialogHelper.dayPicker.getValue());
    }
}
