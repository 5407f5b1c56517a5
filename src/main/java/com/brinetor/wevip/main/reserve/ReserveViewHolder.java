/*
 * Holds the title TextView of a recycled section-title view.
 */
package com.brinetor.wevip.main.reserve;

import android.widget.TextView;

final class ReserveViewHolder {
    TextView titleLabel;

    ReserveViewHolder() {
        super();
    }
}
