package com.brinetor.wevip;

/**
 * Attribute sets read by index: BNPullToRefreshView is headerBackground, footerBackground,
 * pullEnabled.
 */
public final class Styleable {
	public static final int[] BNPullToRefreshView = R.styleable.BNPullToRefreshView;
}
