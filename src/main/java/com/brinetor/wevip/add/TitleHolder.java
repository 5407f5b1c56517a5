/*
 * Holds the heading label of CardListAdapter's second row.
 */
package com.brinetor.wevip.add;

import android.widget.TextView;

final class TitleHolder 
{
	TextView titleLabel;
	
	TitleHolder() {}
}
