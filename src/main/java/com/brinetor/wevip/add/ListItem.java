package com.brinetor.wevip.add;

/**
 * viewType is always 3. group and index start at 0.
 */
final class ListItem
{
	public final int viewType;
	
	public int group;
	
	public int index;
	
	public ListItem() {viewType = 3;}
}
