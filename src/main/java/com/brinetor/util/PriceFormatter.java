package com.brinetor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Money text with two decimals, and the server's "yyyy-MM-dd HH:mm:ss" dates.
 */
public final class PriceFormatter {

	/** "50" and "50.5" give "50.00" and "50.50". */
	public static String format(String money) {
		return String.format(Locale.US, "%.2f", Double.parseDouble(money));
	}

	/** Null when the text does not match the pattern. */
	public static Date parseDate(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
