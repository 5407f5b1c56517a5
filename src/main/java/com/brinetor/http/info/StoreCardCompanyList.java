/*
 * Wraps the store-card company list so it can be serialized as one object. getList returns null
 * until setList has been called.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

/**
 * The cached companies selling store cards.
 */
public class StoreCardCompanyList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<StoreCardCompanyInfo> list;

	public List<StoreCardCompanyInfo> getList() {
		return list;
	}

	public void setList(List<StoreCardCompanyInfo> list) {
		this.list = list;
	}
}
