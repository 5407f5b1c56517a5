package com.brinetor.wevip.micronews;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class ViewHolder.
 */
final class ViewHolder {

    /** The title. */
    TextView title;

    /** The image. */
    ImageView image;
    
    /** The description. */
    TextView description;
    
    /** The time. */
    TextView time;

    /** The footer. */
    ImageView footer;

}
