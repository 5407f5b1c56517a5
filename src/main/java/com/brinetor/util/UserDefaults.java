package com.brinetor.util;

/**
 * Values used when the user has not given one.
 */
public final class UserDefaults {
	/** "0", the sex CustomerInfoRequest falls back to. */
	public static final String defaultSex = "0";
}
