/*
 * Mutable bean for one business entry (logo, name, two image URLs, ids, sort number and state
 * text) whose accessors read and write the fields directly; it is not Serializable.
 */
package com.brinetor.http.info;

public class BoutiqueInfo {

	private String busLogo;
	private String busName;
	/**
	 * sortNo and busIndType are ints starting at 0, so entries never given a value sort or group
	 * with those holding 0.
	 */
	private int sortNo;
	private String oblongImg;
	private int busId;
	private String squareImg;
	private int busIndType;
	/**
	 * business_state keeps its underscore style in the accessor names (getBusiness_state), so code
	 * matching by property name must use that spelling.
	 */
	private String business_state;

	public int getBusId() {
		return busId;
	}

	public int getBusIndType() {
		return busIndType;
	}

	public String getBusiness_state() {
		return business_state;
	}

	public String getBusLogo() {
		return busLogo;
	}

	public String getBusName() {
		return busName;
	}

	public String getOblongImg() {
		return oblongImg;
	}

	public int getSortNo() {
		return sortNo;
	}

	public String getSquareImg() {
		return squareImg;
	}

	public void setBusId(int busId) {
		this.busId = busId;
	}

	public void setBusIndType(int busIndType) {
		this.busIndType = busIndType;
	}

	public void setBusiness_state(String business_state) {
		this.business_state = business_state;
	}

	public void setBusLogo(String busLogo) {
		this.busLogo = busLogo;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}

	public void setOblongImg(String oblongImg) {
		this.oblongImg = oblongImg;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public void setSquareImg(String squareImg) {
		this.squareImg = squareImg;
	}
}
