package com.brinetor.wevip.add;

/**
 * stepCount is always 3. startY and endY start at 0.
 */
final class TransitionOffsets
{
	public final int stepCount;
	
	public int startY;
	
	public int endY;
	
	public TransitionOffsets() {stepCount = 3;}
}
