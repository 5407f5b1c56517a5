/*
 * Serializable wrapper that carries a list of BestStoreInfo as one object.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

public class BestStoreList implements Serializable{
	private static final long serialVersionUID = -2191517969448880945L;
	private List<BestStoreInfo> bestStoreInfos;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns the stored list itself, null until setBestStoreInfos is called; changes made through
	 * it change this object.
	 */
	public List<BestStoreInfo> getBestStoreInfos() {
		return bestStoreInfos;
	}

	public void setBestStoreInfos(List<BestStoreInfo> bestStoreInfos) {
		this.bestStoreInfos = bestStoreInfos;
	}
}
