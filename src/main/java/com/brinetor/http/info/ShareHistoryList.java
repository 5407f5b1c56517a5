/*
 * Wraps a list of share records so the whole list can be serialized as one object. getList returns
 * null until setList has been called.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

/**
 * The cached share history.
 */
public class ShareHistoryList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShareHistoryInfo> list;

	public List<ShareHistoryInfo> getList() {
		return list;
	}

	public void setList(List<ShareHistoryInfo> list) {
		this.list = list;
	}
}
