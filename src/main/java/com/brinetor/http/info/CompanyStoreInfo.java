/*
 * Serializable record for one store of a company: identifiers, contact and address text, province,
 * city and district, coordinates, a distance value and a favourite flag, plus an optional nested
 * CompanyInfo. CompanyStoreList sorts lists of these records by getStoreDistance() in ascending
 * order, so that field decides their order there. Getters and setters pass values straight through
 * without validation.
 */
package com.brinetor.http.info;

import java.io.Serializable;

/**
 * 公司的门店信息
 */
public class CompanyStoreInfo implements Serializable{
	private static final long serialVersionUID = 3478817672950530282L;
	/**
	 * Store and company ids are strings; companyID sits beside the nested companyInfo, and nothing
	 * here keeps the two in step.
	 */
	private String storeID;
	private String companyID;
	private String storeName;
	private String storePhoneNumber;
	private String storeAddress;
	private String storeArea;

	private String province;
	private String city;		
	private String district;

	/**
	 * Coordinates and distance are primitive doubles, so an unset value reads as 0.0 rather than
	 * null; a store with no distance set therefore sorts ahead of any store with a positive
	 * distance in CompanyStoreList.getList.
	 */
	private double storeLatitude;
	private double storeLongitude;

	private double storeDistance;

	private CompanyInfo companyInfo;


	/**
	 * Primitive flag defaulting to false; its accessors are named isFavourite and setFavourite
	 * rather than after the field.
	 */
	private boolean isFavourite;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCity() {
		return city;
	}

	public String getCompanyID() {
		return companyID;
	}

	public CompanyInfo getCompanyInfo() {
		return companyInfo;
	}

	public String getDistrict() {
		return district;
	}

	public String getProvince() {
		return province;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getStoreArea() {
		return storeArea;
	}

	public double getStoreDistance() {
		return storeDistance;
	}

	public String getStoreID() {
		return storeID;
	}

	public double getStoreLatitude() {
		return storeLatitude;
	}

	public double getStoreLongitude() {
		return storeLongitude;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStorePhoneNumber() {
		return storePhoneNumber;
	}

	public boolean isFavourite() {
		return isFavourite;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public void setCompanyInfo(CompanyInfo companyInfo) {
		this.companyInfo = companyInfo;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setFavourite(boolean isFavourite) {
		this.isFavourite = isFavourite;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setStoreArea(String storeArea) {
		this.storeArea = storeArea;
	}

	public void setStoreDistance(double storeDistance) {
		this.storeDistance = storeDistance;
	}

	public void setStoreID(String storeID) {
		this.storeID = storeID;
	}

	public void setStoreLatitude(double storeLatitude) {
		this.storeLatitude = storeLatitude;
	}

	public void setStoreLongitude(double storeLongitude) {
		this.storeLongitude = storeLongitude;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStorePhoneNumber(String storePhoneNumber) {
		this.storePhoneNumber = storePhoneNumber;
	}
}
