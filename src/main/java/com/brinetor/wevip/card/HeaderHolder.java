/*
 * Caches the title text view of the purchased-item header row between binds.
 */
package com.brinetor.wevip.card;

import android.widget.TextView;

final class HeaderHolder {
	TextView titleView;
}
