package com.brinetor.wevip.card;

import android.widget.ImageView;
import android.widget.TextView;

final class HeaderViewHolder {
    ImageView icon;
    TextView titleLabel;
    TextView subtitleLabel;

    /**
     * Private so outside callers go through the byte overload, whose argument is ignored.
     */
    private HeaderViewHolder() {}

    HeaderViewHolder(byte ignored) {
        this();
    }
}
