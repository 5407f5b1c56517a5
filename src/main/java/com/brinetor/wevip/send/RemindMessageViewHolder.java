/*
 * Holds the title and text views of one RemindMessageAdapter row, kept in the row's tag for reuse.
 */
package com.brinetor.wevip.send;

import android.widget.TextView;

final class RemindMessageViewHolder {

    final RemindMessageAdapter adapter;
	    
	RemindMessageViewHolder(RemindMessageAdapter remindMessageAdapter) {
		super();
		adapter = remindMessageAdapter;
	}

	TextView title;
	TextView text;
}
