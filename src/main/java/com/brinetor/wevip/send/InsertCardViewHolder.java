package com.brinetor.wevip.send;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a card row's views. The byte constructor only forwards to the private no-argument one.
 */
final class InsertCardViewHolder {
    TextView title;
    TextView desc;
    TextView price;
    ImageView image;

    private InsertCardViewHolder() {}

    InsertCardViewHolder(byte unused) {
        this();
    }
}
