package com.brinetor.wevip.card;

import android.view.View;

/**
 * Ties an adapter position and item id to a view. Fields are public and never checked.
 */
final class ItemInfo {
	public long itemId;
	public int position;
	public View view;
}
