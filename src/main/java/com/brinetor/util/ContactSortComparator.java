/*
 * Orders contacts by their pinyin name lists, comparing element by element. When one list is a
 * prefix of the other, the shorter list comes first.
 */
package com.brinetor.util;

import com.brinetor.http.info.SortContactInfo;

import java.util.Comparator;
import java.util.List;

public final class ContactSortComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		SortContactInfo lhsContact = (SortContactInfo) lhs;
		SortContactInfo rhsContact = (SortContactInfo) rhs;

		List<String> lhsPinyin = lhsContact.getPinyinNameList();
		List<String> rhsPinyin = rhsContact.getPinyinNameList();
		int i = 0;
		for (i = 0; i + 1 <= lhsPinyin.size() && i + 1 <= rhsPinyin.size(); i++) {
			if (!lhsPinyin.get(i).equals(rhsPinyin.get(i)))
				return lhsPinyin.get(i).compareTo(rhsPinyin.get(i));
		}

		if (lhsPinyin.size() == rhsPinyin.size())
			return 0;
		// Here i equals the shorter size, so this is true only when lhs is shorter. For example,
		// [li] sorts before [li, ming].
		if (lhsPinyin.size() < i + 1)
			return -1;
		return 1;
	}

}
