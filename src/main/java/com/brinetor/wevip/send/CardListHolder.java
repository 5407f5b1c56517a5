/*
 * Holds the image and three text views of one card row for reuse.
 */
package com.brinetor.wevip.send;

import android.widget.ImageView;
import android.widget.TextView;

final class CardListHolder
{
    ImageView image;
    TextView title;
    TextView company;
    TextView price;
}
