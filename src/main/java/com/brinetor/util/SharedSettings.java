package com.brinetor.util;

/**
 * The pinyin helper under the name the contact screens hold it by.
 */
public class SharedSettings extends PinyinHelper {
	private static SharedSettings instance;

	public static SharedSettings getInstance() {
		if (instance == null) {
			instance = new SharedSettings();
		}
		return instance;
	}
}
