/*
 * Plain field holder for one action row's views: a container, a title text, an icon and a button.
 */
package com.brinetor.wevip.card;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ActionViewHolder {
    LinearLayout container;
    TextView title;
    ImageView icon;
    Button actionButton;

    ActionViewHolder() {}
}
