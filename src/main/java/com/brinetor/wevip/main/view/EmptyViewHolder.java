/*
 * Holder kept as the tag of the adapter's bottom filler row.
 */
package com.brinetor.wevip.main.view;

import android.widget.ImageView;

final class EmptyViewHolder {

    ImageView image;
}
