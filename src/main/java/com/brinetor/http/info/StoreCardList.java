/*
 * Wraps the store card products so the whole list can be serialized as one object. getCardList
 * returns null until setCardList has been called.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

/**
 * The cached card products of all stores.
 */
public class StoreCardList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<StoreCardInfo> cardList;

	public List<StoreCardInfo> getCardList() {
		return cardList;
	}

	public void setCardList(List<StoreCardInfo> cardList) {
		this.cardList = cardList;
	}
}
