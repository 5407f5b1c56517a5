/*
 * Caches the four views of an inserted-card row for InsertCardAdapter.
 */
package com.brinetor.wevip.send;

import android.widget.ImageView;
import android.widget.TextView;

final class InsertCardHolder
{
    TextView price;
    TextView company;
    ImageView image;
    TextView name;
}
