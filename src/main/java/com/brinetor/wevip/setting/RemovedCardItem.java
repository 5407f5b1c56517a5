package com.brinetor.wevip.setting;

/**
 * Holds a fixed viewType and two mutable ints. Nothing here keeps first or cardIndex within viewType.
 */
final class RemovedCardItem {
	final int viewType;
	public int first;
	public int cardIndex;
	
	public RemovedCardItem(int viewType) {
		super();
		this.viewType = viewType;
	}
}
