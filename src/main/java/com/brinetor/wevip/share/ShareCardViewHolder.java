/*
 * Holds the four child views of a card row, cached in the row's tag.
 */
package com.brinetor.wevip.share;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareCardViewHolder {
    TextView nameView;

    TextView typeView;

    TextView priceView;

    ImageView imageView;
}
