/*
 * Holds the description label of CardListAdapter's third row.
 */
package com.brinetor.wevip.add;

import android.widget.TextView;

final class DetailHolder 
{
	TextView detailLabel;
	
	DetailHolder() {}
}
