/*
 * Serializable lookup of CompanyInfo by company id string, backed by a HashMap created on first
 * use.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CBCompanyInfoMap implements Serializable{
	private static final long serialVersionUID = -3017306112212762506L;
	private Map<String, CompanyInfo> hashMap;
	
	public CompanyInfo getCompanyInfoByCompanyID(String companyId){
		if(hashMap==null){
			hashMap = new HashMap<String, CompanyInfo>();
		}
		
		return hashMap.get(companyId);
	}
	
	/**
	 * Returns the entry previously stored for that id, or null; a repeated id replaces the old
	 * entry.
	 */
	public CompanyInfo setCompanyInfoByCompanyID(String companyId,CompanyInfo companyInfo){
		if(hashMap==null){
			hashMap = new HashMap<String, CompanyInfo>();
		}
		
		return hashMap.put(companyId, companyInfo);
	}
}
