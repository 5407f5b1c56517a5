package com.brinetor.wevip.card;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ConsumeCellHolder {
    LinearLayout container;
    TextView dateLabel;
    TextView itemLabel;
    TextView userLabel;
    TextView storeLabel;
    TextView moneyLabel;

    /**
     * Private so outside callers go through the byte overload, whose argument is ignored.
     */
    private ConsumeCellHolder() {}

    ConsumeCellHolder(byte ignored) {
        this();
    }
}
