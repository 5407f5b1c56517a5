/*
 * Serializable data holder describing one company: text fields, two nullable Boolean flags and a
 * list of image strings. Each getter returns its field as stored and each setter replaces it, with
 * no checks or copying, so a caller sharing the image list sees later changes to it.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

/**
 * 公司的信息
 */
public class CompanyInfo implements Serializable{
	/**
	 * Changing this id makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5251021912946863794L;
	private String companyId;
	private String companyType;
	private String companyName;
	private String companyLogo;
	private String companyDescription;
	/**
	 * Discount and store count are kept as strings, so callers must parse them before doing
	 * arithmetic.
	 */
	private String companyDiscount;
	private String companyStoreCount;
	/**
	 * Boxed Booleans stay null until set, so unboxing getIsSupport() or getIsFeaured() into a
	 * boolean throws NullPointerException when no value was supplied.
	 */
	private Boolean isSupport;
	private Boolean isFeaured;
	private List<String> companyImgs;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCompanyDescription() {
		return companyDescription;
	}

	public String getCompanyDiscount() {
		return companyDiscount;
	}

	public String getCompanyId() {
		return companyId;
	}

	public List<String> getCompanyImgs() {
		return companyImgs;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyStoreCount() {
		return companyStoreCount;
	}

	public String getCompanyType() {
		return companyType;
	}

	public Boolean getIsFeaured() {
		return isFeaured;
	}

	public Boolean getIsSupport() {
		return isSupport;
	}

	public void setCompanyDescription(String companyDescription) {
		this.companyDescription = companyDescription;
	}

	public void setCompanyDiscount(String companyDiscount) {
		this.companyDiscount = companyDiscount;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyImgs(List<String> companyImgs) {
		this.companyImgs = companyImgs;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyStoreCount(String companyStoreCount) {
		this.companyStoreCount = companyStoreCount;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public void setIsFeaured(Boolean isFeaured) {
		this.isFeaured = isFeaured;
	}

	public void setIsSupport(Boolean isSupport) {
		this.isSupport = isSupport;
	}
}
