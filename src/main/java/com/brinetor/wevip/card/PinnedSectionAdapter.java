package com.brinetor.wevip.card;

import android.widget.ListAdapter;

/**
 * List adapter that also reports, per position, whether that item is pinned.
 */
public abstract interface PinnedSectionAdapter extends ListAdapter {
	public abstract boolean isItemPinned(int position);
}
