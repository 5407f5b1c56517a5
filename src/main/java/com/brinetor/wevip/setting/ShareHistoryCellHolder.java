/*
 * Caches the share cell's image and its three labels, looked up once when the layout is inflated.
 */
package com.brinetor.wevip.setting;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareHistoryCellHolder
{
    ImageView cardImage;

    TextView  headLabel;
    TextView  cardLabel;
    TextView  descLabel;
}
