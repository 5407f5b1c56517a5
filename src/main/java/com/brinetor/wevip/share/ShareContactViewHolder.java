/*
 * Holds a contact row's header, photo, name and phone views, cached in the row tag.
 */
package com.brinetor.wevip.share;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareContactViewHolder {
	TextView catalogView;

	ImageView imageView;

	TextView nameView;

	TextView phoneView;
}
