/*
 * Row click handler that scrolls the owning list to the clicked position, but only while the
 * owner's clickEnabled flag is set; at other times clicks do nothing.
 */
package com.brinetor.wevip.main.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

@SuppressLint("NewApi")
final class ItemClickListener implements AdapterView.OnItemClickListener {

    final CBScrollListView owner;

    ItemClickListener(final CBScrollListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // on click item

        if (this.owner.clickEnabled) {
            this.owner.scrollToPosition(position);
        }
    }
}
