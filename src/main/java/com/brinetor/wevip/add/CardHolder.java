/*
 * Holds the first row's image and its two text views, for CardListAdapter.
 */
package com.brinetor.wevip.add;

import android.widget.ImageView;
import android.widget.TextView;

final class CardHolder
{
	ImageView cardImage;
	TextView cardName;
	TextView cardType;
	
	CardHolder() {}
}
