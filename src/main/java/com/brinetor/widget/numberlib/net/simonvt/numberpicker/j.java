package com.brinetor.widget.numberlib.net.simonvt.numberpicker;

/**
 * Told after each change of a NumberPicker's value.
 */
public interface j {
	void a();
}
