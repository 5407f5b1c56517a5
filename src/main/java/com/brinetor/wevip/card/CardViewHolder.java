package com.brinetor.wevip.card;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one card row's views. The byte constructor's argument is ignored.
 */
final class CardViewHolder {
    FrameLayout frame;
    ImageView image;
    TextView titleLabel;
    TextView subtitleLabel;
    ImageView badge;
    TextView amountLabel;
    Button actionButton;

    private CardViewHolder() {}

    CardViewHolder(byte ignored) {
        this();
    }
}
