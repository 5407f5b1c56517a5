/*
 * Mutable bean for one business's details: contact phone, introduction, name, links, logo, advert
 * fields, images, card remark, type, state and a count. All of these are reached through accessors
 * that assign or return fields with no checks. Ids are mixed: businessId is an int while adId is a
 * String, so matching them needs conversion. It is not Serializable.
 */
package com.brinetor.http.info;

public class BussinessInfo {

	/**
	 * busPhone is text, so leading zeros and separators are kept as given.
	 */
	private String busPhone;
	private String introduction;
	private String businessName;
	private String homeLinkUrl;
	private String busLogo;
	private String message;
	private int businessId;
	private String adId;
	private String adUrl;
	/**
	 * imgs is a single String; any splitting into several images happens outside this class.
	 */
	private String imgs;
	private String advertName;
	private String cardRemark;
	private int busIndType;
	/**
	 * business_state is raw text with an underscore-style accessor, unlike the camelCase fields
	 * beside it.
	 */
	private String business_state;
	/**
	 * bushopSum is an int defaulting to 0, so an unset count reads as zero.
	 */
	private int bushopSum;

	public int getBushopSum() {
		return bushopSum;
	}

	public void setBushopSum(int bushopSum) {
		this.bushopSum = bushopSum;
	}

	public String getAdId() {
		return adId;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getAdvertName() {
		return advertName;
	}

	public int getBusIndType() {
		return busIndType;
	}

	public String getBusiness_state() {
		return business_state;
	}

	public String getCardRemark() {
		return cardRemark;
	}

	public String getImgs() {
		return imgs;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public void setAdvertName(String advertName) {
		this.advertName = advertName;
	}

	public void setBusIndType(int busIndType) {
		this.busIndType = busIndType;
	}

	public void setBusiness_state(String business_state) {
		this.business_state = business_state;
	}

	public void setCardRemark(String cardRemark) {
		this.cardRemark = cardRemark;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public int getBusinessId() {
		return businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getBusLogo() {
		return busLogo;
	}

	public String getBusPhone() {
		return busPhone;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getMessage() {
		return message;
	}

	public String getHomeLinkUrl() {
		return homeLinkUrl;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setHomeLinkUrl(String homeLinkUrl) {
		this.homeLinkUrl = homeLinkUrl;
	}

	public void setBusLogo(String busLogo) {
		this.busLogo = busLogo;
	}

	public void setBusPhone(String busPhone) {
		this.busPhone = busPhone;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
