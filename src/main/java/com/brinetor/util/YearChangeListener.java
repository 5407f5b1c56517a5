/*
 * Recomputes the day wheel's limit when the year changes, because February's length depends on the
 * year. February gets 29 in a leap year and 28 otherwise, while the 31-day and 30-day months keep
 * those limits. It reads selectedMonth rather than the month wheel, so that field must be current
 * before this runs, including when DialogHelper calls it directly for a preset date.
 */
package com.brinetor.util;

final class YearChangeListener implements android.widget.NumberPicker.OnValueChangeListener {
    @Override
    public final void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
        DialogHelper.selectedYear = String.valueOf(DialogHelper.yearPicker.getValue());

        // This is the leap-year test: 2024 and 2000 pass, while 1900 and 2023 do not.
        if (Integer.parseInt(DialogHelper.selectedYear) % 4 == 0 && Integer.parseInt(DialogHelper.selectedYear) % 100 != 0 || Integer.parseInt(DialogHelper.selectedYear) % 400 == 0) {
            if (DialogHelper.selectedMonth.equals("1") || (DialogHelper.selectedMonth.equals("3") || (DialogHelper.selectedMonth.equals("5") || (DialogHelper.selectedMonth.equals("7") || (DialogHelper.selectedMonth.equals("8") || (DialogHelper.selectedMonth.equals("10") || DialogHelper.selectedMonth.equals("12"))))))) {
                DialogHelper.dayPicker.setMaxValue(31);
                DialogHelper.dayPicker.setMinValue(1);
            } else if (DialogHelper.selectedMonth.equals("4") || (DialogHelper.selectedMonth.equals("6") || (DialogHelper.selectedMonth.equals("9") || DialogHelper.selectedMonth.equals("11")))) {
                DialogHelper.dayPicker.setMaxValue(30);
                DialogHelper.dayPicker.setMinValue(1);
            } else {
                // Only a month outside both lists reaches here, which for the month wheel's values
                // 1 to 12 means February.
                DialogHelper.dayPicker.setMaxValue(29);
                DialogHelper.dayPicker.setMinValue(1);
            }

        } else {

            if (DialogHelper.selectedMonth.equals("1") || (DialogHelper.selectedMonth.equals("3") || (DialogHelper.selectedMonth.equals("5") || (DialogHelper.selectedMonth.equals("7") || (DialogHelper.selectedMonth.equals("8") || (DialogHelper.selectedMonth.equals("10") || DialogHelper.selectedMonth.equals("12"))))))) {
                DialogHelper.dayPicker.setMaxValue(31);
                DialogHelper.dayPicker.setMinValue(1);
            } else if (DialogHelper.selectedMonth.equals("4") || (DialogHelper.selectedMonth.equals("6") || (DialogHelper.selectedMonth.equals("9") || DialogHelper.selectedMonth.equals("11")))) {
                DialogHelper.dayPicker.setMaxValue(30);
                DialogHelper.dayPicker.setMinValue(1);
            } else {
                DialogHelper.dayPicker.setMaxValue(28);
                DialogHelper.dayPicker.setMinValue(1);
            }
        }
        // Read after the limit changes, so it records whatever value the wheel shows under the new
        // maximum.
        DialogHelper.selectedDay = String.valueOf(DialogHelper.dayPicker.getValue());
    }
}
