/*
 * Caches the head image and four text views of one bill cell row.
 */
package com.brinetor.wevip.card;

import android.widget.ImageView;
import android.widget.TextView;

final class BillCellHolder {
	ImageView imageView;
	TextView timesView;
	TextView dateView;
	TextView userView;
	TextView storeView;
}
