/*
 * Field-only holder for a consumption cell's payment layout and text labels; the empty constructor
 * leaves each field null.
 */
package com.brinetor.wevip.card;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ConsumeCellHolder {
    LinearLayout paymentLayout;
    TextView amountLabel;
    TextView paymentLabel;
    TextView paymentStyleLabel;
    TextView paymentAmountLabel;
    TextView phoneLabel;

    ConsumeCellHolder() {}
}
