/*
 * Orders ShareHistoryInfo entries by getTime, largest first, by negating the natural comparison;
 * any other element type throws ClassCastException.
 */
package com.brinetor.wevip.data;

import com.brinetor.http.info.ShareHistoryInfo;

import java.util.Comparator;

final class ShareHistoryComparator implements Comparator<Object> {
	ShareHistoryComparator() {
	}

	@Override
	public final int compare(Object a, Object b) {
		return -((ShareHistoryInfo) a).getTime().compareTo(
				((ShareHistoryInfo) b).getTime());
	}
}
