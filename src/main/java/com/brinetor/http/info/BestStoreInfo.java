/*
 * Serializable bean describing one store entry: ids, names, picture and logo URLs, type, sort key
 * and discount text as Strings, plus a boxed support flag, each read and written through plain
 * accessors.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class BestStoreInfo implements Serializable{
	/**
	 * Fixed so instances serialized by one build can be read by another; changing it makes earlier
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1492679896728661152L;
	private String companyId;
	private String companyName;
	private String bigPicUrl;
	private String picUrl;
	private String logoUrl;
	private String type;
	/**
	 * sortID is a String, so ordering by it compares text: "10" sorts before "9".
	 */
	private String sortID;
	private String disCount;
	/**
	 * isSupport is a Boolean object that stays null until set; unboxing getIsSupport() into a
	 * boolean then throws NullPointerException.
	 */
	private Boolean isSupport;
	
	public String getBigPicUrl() {
		return bigPicUrl;
	}
	public String getCompanyId() {
		return companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getDisCount() {
		return disCount;
	}
	public Boolean getIsSupport() {
		return isSupport;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getSortID() {
		return sortID;
	}
	public String getType() {
		return type;
	}
	public void setBigPicUrl(String bigPicUrl) {
		this.bigPicUrl = bigPicUrl;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setDisCount(String disCount) {
		this.disCount = disCount;
	}
	public void setIsSupport(Boolean isSupport) {
		this.isSupport = isSupport;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setSortID(String sortID) {
		this.sortID = sortID;
	}
	public void setType(String type) {
		this.type = type;
	}
}
