/*
 * Field-only holder for a header row's icon and two text labels.
 */
package com.brinetor.wevip.card;

import android.widget.ImageView;
import android.widget.TextView;

final class HeaderViewHolder {
    ImageView icon;
    TextView titleLabel;
    TextView subtitleLabel;

    HeaderViewHolder() {}
}
