/*
 * Orders strings in descending natural order by comparing the second argument with the first, so
 * "c", "a", "b" sort as "c", "b", "a"; non-String arguments throw ClassCastException.
 */
package com.brinetor.wevip.send;

import java.util.Comparator;

final class RemindGroupComparator implements Comparator {

	final RemindGroupAdapter adapter;
	    
	RemindGroupComparator(RemindGroupAdapter groupAdapter) {
		super();
		adapter = groupAdapter;
	}

	@Override
    public final int compare(Object str1, Object str2) {
        String s1 = (String) str1;
        String s2 = (String) str2;
        return s2.compareTo(s1);
    }
}
