/*
 * Holds the views of one selector cell together with the price list of the card bound to it. The
 * add and reduce listeners read prices from this holder, so the list must be set on each bind
 * before they run.
 */
package com.brinetor.wevip.send;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.CBCardPrice;

import java.util.List;

final class CardSelectorHolder
{
    TextView date;
    TextView price;
    TextView money;
    TextView desc;
    List<CBCardPrice> prices;
    TextView priceText;
    Button reduceButton;
    Button addButton;
    ImageView image;
    TextView name;
    final CardSelectorAdapter adapter;
    Button activityButton;
    LinearLayout addPriceLayout;
    LinearLayout cardInfoLayout;
    
    CardSelectorHolder(final CardSelectorAdapter adapter) {
        this.adapter = adapter;
    }
}
