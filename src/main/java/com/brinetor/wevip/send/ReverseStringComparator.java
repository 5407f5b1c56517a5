/*
 * Sorts strings in descending order by comparing the second argument with the first, so "a", "c",
 * "b" become "c", "b", "a"; both arguments must be non-null Strings.
 */
package com.brinetor.wevip.send;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator {

    final RemindSendTabActivity activity;

    ReverseStringComparator(RemindSendTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public final int compare(Object str1, Object str2) {
        String s1 = (String) str1;
        String s2 = (String) str2;
        return s2.compareTo(s1);
    }
}
