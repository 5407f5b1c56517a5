/*
 * Holds the views of one card selector row, which CardListAdapter.getView looks up and then binds.
 * The owner field points back to that adapter.
 */
package com.brinetor.wevip.send;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 此类描述的是：优惠卡列表中的 ViewHolder
 * 
 */
final class CardViewHolder {
	ImageView icon;
	TextView nameText;
	TextView priceText;
	TextView descText;
	TextView dateText;
	TextView priceValue;
	/**
	 * addPriceLayout and infoLayout take turns on screen: for the selected row, the adapter shows
	 * the price stepper and hides the info block.
	 */
	LinearLayout addPriceLayout;
	LinearLayout infoLayout;
	Button reduceButton;
	Button addButton;
    final CardListAdapter owner;
    
    CardViewHolder(CardListAdapter adapter) {
        this.owner = adapter;
    }
}
