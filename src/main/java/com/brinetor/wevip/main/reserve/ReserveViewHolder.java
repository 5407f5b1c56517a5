package com.brinetor.wevip.main.reserve;

import android.widget.TextView;

final class ReserveViewHolder {
    TextView titleLabel;

    private ReserveViewHolder() {
        super();
    }

    /**
     * The byte argument is ignored and only reaches the private constructor.
     */
    ReserveViewHolder(byte ignored) {
        this();
    }
}
