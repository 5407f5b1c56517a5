package com.brinetor.wevip.boutique;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the title, detail text, image and clickable frame of each of a row's three store slots, so
 * StoreListAdapter looks them up only once per inflated row.
 */
final class ViewHolder {
    TextView title1;
    TextView detailText1;
    TextView title2;
    TextView detailText2;
    TextView title3;
    TextView detailText3;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    FrameLayout frame1;
    FrameLayout frame2;
    FrameLayout frame3;
}
