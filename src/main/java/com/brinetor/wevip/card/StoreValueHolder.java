/*
 * Caches the single text view of a store's address or phone row.
 */
package com.brinetor.wevip.card;

import android.widget.TextView;

final class StoreValueHolder {
	TextView valueView;
}
