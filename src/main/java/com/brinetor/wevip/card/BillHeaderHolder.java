/*
 * Caches the title, description and remaining-times text views of the bill header.
 */
package com.brinetor.wevip.card;

import android.widget.TextView;

final class BillHeaderHolder {
	TextView titleView;
	TextView contentView;
	TextView lastTimesView;
}
