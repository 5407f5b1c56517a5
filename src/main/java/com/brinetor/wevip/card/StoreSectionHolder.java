/*
 * Caches the name, area, star button and distance views of one store row.
 */
package com.brinetor.wevip.card;

import android.widget.ImageButton;
import android.widget.TextView;

final class StoreSectionHolder {
	TextView nameView;
	TextView areaView;
	ImageButton starButton;
	TextView distanceView;
}
