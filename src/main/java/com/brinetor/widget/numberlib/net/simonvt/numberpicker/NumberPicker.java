package com.brinetor.widget.numberlib.net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own picker, by name; the framework's NumberPicker does the work.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
