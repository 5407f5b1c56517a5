package com.brinetor.util;

import com.brinetor.http.info.SortContactInfo;

import java.util.Comparator;
import java.util.List;

/**
 * Compares pinyin lists element by element, and the first differing element decides. When lhs is a
 * prefix of rhs, lhs sorts first.
 */
public final class ContactSortComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		SortContactInfo cc1 = (SortContactInfo) lhs;
		SortContactInfo cc2 = (SortContactInfo) rhs;

		List<String> cc1List = cc1.getPinyinNameList();
		List<String> cc2List = cc2.getPinyinNameList();
		int i = 0;
		for (i = 0; i + 1 <= cc1List.size() && i + 1 <= cc2List.size(); i++) {
			if (!cc1List.get(i).equals(cc2List.get(i)))
				return cc1List.get(i).compareTo(cc2List.get(i));
		}

		if (cc1List.size() == cc2List.size())
			return 0;
		if (cc1List.size() < i + 1)
			return -1;
		return 1;
	}

}
