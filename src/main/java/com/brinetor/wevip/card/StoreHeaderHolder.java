package com.brinetor.wevip.card;

import android.widget.TextView;

/**
 * Caches the total-count label of the store list header.
 */
final class StoreHeaderHolder {
	TextView totalView;
}
