/*
 * Row descriptor for PurchasedItemBillAdapter: fixed view type, plus section and list index.
 */
package com.brinetor.wevip.card;

final class ListRow {
	public final int viewType;
	public ListRow(int viewType) {
		this.viewType = viewType;
	}
	public int section;
	public int index;
}
