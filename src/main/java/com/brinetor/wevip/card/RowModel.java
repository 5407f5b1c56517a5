package com.brinetor.wevip.card;

/**
 * Row descriptor: a fixed view type plus section and position indices.
 */
final class RowModel {
	public final int viewType;
	public RowModel(int viewType) {
		this.viewType = viewType;
	}
	
	public int section;
	public int position;
}
