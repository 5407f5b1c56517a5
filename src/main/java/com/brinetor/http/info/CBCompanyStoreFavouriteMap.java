/*
 * Serializable lookup of CompanyStoreInfo by company id string, with its HashMap built in the
 * constructor.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.HashMap;

public class CBCompanyStoreFavouriteMap implements Serializable {
	
	private static final long serialVersionUID = -5739028568783746555L;
	private HashMap<String, CompanyStoreInfo> companyStoreFavouriteHashMap;
	
	public CBCompanyStoreFavouriteMap(){
		companyStoreFavouriteHashMap = new HashMap<String, CompanyStoreInfo>();
	}
	
	public CompanyStoreInfo getCompanyStoreFavouriteByCompanyID(String companyId){
		return companyStoreFavouriteHashMap.get(companyId);
	}
	
	/**
	 * Returns the value previously stored for that id, or null if none; a repeated id overwrites
	 * it.
	 */
	public CompanyStoreInfo setCompanyStoreFavouriteByCompanyID(String companyId,CompanyStoreInfo companyStoreInfo){
		return companyStoreFavouriteHashMap.put(companyId, companyStoreInfo);
	}
}
