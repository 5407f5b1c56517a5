/*
 * Holds consumption records under string keys and returns each list sorted by date string, newest
 * first; the map is created lazily by either method.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费记录
 */
public class ConsumeList implements Serializable {
	private static final long serialVersionUID = 5011009589993471467L;
	private Map<String, List<ConsumeInfo>> hashMap;

	public List<ConsumeInfo> getList(String key) {
		if (hashMap == null)
			hashMap = new HashMap<String, List<ConsumeInfo>>();
		List<ConsumeInfo> list =hashMap.get(key);
		if(list==null){
			list = new ArrayList<ConsumeInfo>();
		}
		Collections.sort(list, new Comparator<ConsumeInfo>() {
			@Override
			public int compare(ConsumeInfo info1, ConsumeInfo info2) {
				// Comparing info2 to info1 gives descending string order, so dates "09" then "10"
				// come back as "10", "09"; the list is sorted in place, and a missing key returns
				// an unstored empty list.
				return info2.getDate().compareTo(info1.getDate());
			}
		});
		return list;
	}

	public List<ConsumeInfo> setList(String key, List<ConsumeInfo> value) {
		if (hashMap == null)
			hashMap = new HashMap<String, List<ConsumeInfo>>();
		return hashMap.put(key, value);

	}
}
