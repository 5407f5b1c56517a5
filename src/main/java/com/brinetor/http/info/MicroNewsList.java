/*
 * Wraps a list of MicroNewsInfo entries in a Serializable holder; the list is stored and returned
 * by reference and is null until set.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

public class MicroNewsList implements Serializable {

	private static final long serialVersionUID = 2936141652882774440L;

	private List<MicroNewsInfo> list;

	public List<MicroNewsInfo> getList() {
		return list;
	}

	public void setList(List<MicroNewsInfo> list) {
		this.list = list;
	}

}
