package com.brinetor.wevip;

/**
 * Attribute sets: BNPullToRefreshView is headerBackground, footerBackground, pullEnabled.
 */
public final class Styleable {
	public static final int[] BNPullToRefreshView = R.styleable.BNPullToRefreshView;
}
