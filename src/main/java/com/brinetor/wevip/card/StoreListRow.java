/*
 * Row descriptor for StoreListAdapter: view type, store row number and detail sub-index.
 */
package com.brinetor.wevip.card;

final class StoreListRow {
	public final int viewType;
	public StoreListRow(int viewType) {
		this.viewType = viewType;
	}

	public int subIndex;
	public int rowNumber;
}
