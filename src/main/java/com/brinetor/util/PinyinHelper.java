package com.brinetor.util;

import android.icu.text.Collator;
import java.util.Locale;

/**
 * Latin sort key of a name: each Chinese character becomes the initial letter of its pinyin, found
 * by where the character sorts among the first characters of each initial under the Chinese
 * collator; other characters stay as they are, in lower case. "张三" gives "zs".
 */
public class PinyinHelper {
	private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
	private static final String FIRSTS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);
	private static PinyinHelper instance;

	public static PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	public static String toPinyin(String text) {
		StringBuilder key = new StringBuilder();
		for (char c : text.toCharArray()) {
			key.append(c >= '\u4e00' && c <= '\u9fa5' ? initialOf(c) : Character.toLowerCase(c));
		}
		return key.toString();
	}

	private static char initialOf(char c) {
		int i = FIRSTS.length() - 1;
		while (i > 0 && COLLATOR.compare(String.valueOf(c), FIRSTS.substring(i, i + 1)) < 0) {
			i--;
		}
		return INITIALS.charAt(i);
	}
}
