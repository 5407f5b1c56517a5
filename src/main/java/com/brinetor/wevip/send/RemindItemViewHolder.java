/*
 * Caches the month title, cell layout, content and date views of one RemindGroupAdapter row, so
 * they are found once per inflated view.
 */
package com.brinetor.wevip.send;

import android.widget.LinearLayout;
import android.widget.TextView;

final class RemindItemViewHolder {

    final RemindGroupAdapter adapter;
	TextView monthTitle;
	LinearLayout cellLayout;
	TextView content;
	TextView date;
	    
	RemindItemViewHolder(RemindGroupAdapter remindGroupAdapter) {
		super();
		adapter = remindGroupAdapter;
	}
	
}
