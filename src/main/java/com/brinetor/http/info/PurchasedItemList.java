package com.brinetor.http.info;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cached purchased items, one list per card id.
 */
public class PurchasedItemList implements Serializable {
	private static final long serialVersionUID = 1L;

	private Map<String, List<PurchasedItemInfo>> hashMap = new HashMap<String, List<PurchasedItemInfo>>();

	/** Null when nothing is cached for that card. */
	public List<PurchasedItemInfo> getList(String cardId) {
		return hashMap.get(cardId);
	}

	public void setList(String cardId, List<PurchasedItemInfo> list) {
		hashMap.put(cardId, list);
	}
}
