/*
 * Serializable wrapper around one list of CompanyCardInfo entries; the getter and setter pass the
 * same list reference straight through.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

/**
 * 公司卡列表数据
 */
public class CompanyCardList implements Serializable{
	private static final long serialVersionUID = 2208283826639113733L;
	private List<CompanyCardInfo> list;

	public List<CompanyCardInfo> getList() {
		return list;
	}
	public void setList(List<CompanyCardInfo> list) {
		this.list = list;
	}
}
