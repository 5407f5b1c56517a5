package com.brinetor.wevip.setting;

/**
 * Holds a fixed limit and two mutable ints. Nothing here keeps first or second within limit.
 */
final class IntRange {
	final int limit;
	public int first;
	public int second;
	
	public IntRange(int limit) {
		super();
		this.limit = limit;
	}
}
