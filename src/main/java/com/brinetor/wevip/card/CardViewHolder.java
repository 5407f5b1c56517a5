/*
 * Carries no logic; the empty constructor leaves every view field null until something assigns it.
 */
package com.brinetor.wevip.card;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one card row's views.
 */
final class CardViewHolder {
    FrameLayout frame;
    ImageView image;
    TextView titleLabel;
    TextView subtitleLabel;
    ImageView divider;
    TextView amountLabel;
    Button actionButton;

    CardViewHolder() {}
}
