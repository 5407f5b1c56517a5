/*
 * Caches the name and remaining-times text views of one purchased-item row.
 */
package com.brinetor.wevip.card;

import android.widget.TextView;

final class ItemCellHolder {
	TextView titleView;
	TextView timesView;
}
