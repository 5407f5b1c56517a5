package com.brinetor.util;

/**
 * Records the day only; the limits come from the year and month listeners.
 */
final class DayChangeListener implements com.brinetor.widget.numberlib.net.simonvt.numberpicker.j {
    @Override
    public final void a() {
        DialogHelper.selectedDay = String.valueOf(DialogHelper.dayPicker.getValue());
    }
}
