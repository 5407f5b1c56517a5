/*
 * Serializable list of CardCompanyInfo with a company-id filter.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardCompanyList implements Serializable{

	private static final long serialVersionUID = -1958043477031808752L;
	private List<CardCompanyInfo> list;

	public List<CardCompanyInfo> getList() {
		return list;
	}
	
	/**
	 * Returns a new list, leaving the stored one untouched. Ids match as text, so "42" finds
	 * companyId 42 but "042" does not. Needs setList called first and a non-null companyId.
	 */
	public List<CardCompanyInfo> getList(String companyId) {
		List<CardCompanyInfo> list = new ArrayList<CardCompanyInfo>();
		CardCompanyInfo cardCompanyInfo;
		for (int i = 0; i < this.list.size(); i++) {
			cardCompanyInfo = this.list.get(i);
			if(companyId.equals(String.valueOf(cardCompanyInfo.getCompanyId())))
				list.add(cardCompanyInfo);
		}
		return list;
	}

	public void setList(List<CardCompanyInfo> list) {
		this.list = list;
	}
}
