/*
 * Caches the image, title, description and price views of one StoreCardAdapter row, so they are
 * found once per inflated view.
 */
package com.brinetor.wevip.send;

import android.widget.ImageView;
import android.widget.TextView;

final class StoreCardViewHolder {

	final StoreCardAdapter adapter;
	    
	StoreCardViewHolder(StoreCardAdapter storeCardAdapter) {
		super();
		adapter = storeCardAdapter;
	}

	ImageView image;
	TextView title;
	TextView desc;
	TextView price;
}
