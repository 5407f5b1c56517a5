/*
 * Holds the four views of one send_card_list_item row, so SendTabCardAdapter looks them up once
 * per inflated view.
 */
package com.brinetor.wevip.send;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a card row's views.
 */
final class InsertCardViewHolder {
    TextView title;
    TextView desc;
    TextView price;
    ImageView image;

    InsertCardViewHolder() {}
}
