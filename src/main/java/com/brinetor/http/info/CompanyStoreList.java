/*
 * Holds store lists under string keys and returns them ordered by distance, nearest first; the map
 * is created lazily by whichever method runs first.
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
 * 公司的门店列表信息
 */
public class CompanyStoreList implements Serializable {
	private static final long serialVersionUID = -8016529841220072806L;

	private Map<String, List<CompanyStoreInfo>> hashMap;

	public List<CompanyStoreInfo> getList(String key) {
		if (hashMap == null)
			hashMap = new HashMap<String, List<CompanyStoreInfo>>();
		List<CompanyStoreInfo> list =hashMap.get(key);
		// A missing key yields a new empty list that is not stored, so adding to it does not
		// affect later calls.
		if(list==null){
			list = new ArrayList<CompanyStoreInfo>();
		}
		// Sorts in place, reordering the stored list too: distances 3.2, 0.5, 1.0 become 0.5, 1.0,
		// 3.2.
		Collections.sort(list, new Comparator<CompanyStoreInfo>() {
			@Override
			public int compare(CompanyStoreInfo info1, CompanyStoreInfo info2) {
				return Double.compare(info1.getStoreDistance(),info2.getStoreDistance());
			}
		});
		return list;
	}

	public List<CompanyStoreInfo> setList(String key, List<CompanyStoreInfo> value) {
		if (hashMap == null)
			hashMap = new HashMap<String, List<CompanyStoreInfo>>();
		return hashMap.put(key, value);

	}
}
