/*
 * Describes one exchange of an item. It holds the company, store, member phone, serial number,
 * amount, times exchanged, a type string and the purchased-item details. It is a Serializable
 * mutable bean whose fields are written and read only through plain setters and getters, with no
 * checks or computed values.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class ItemExchangeInfo implements Serializable {

	/**
	 * Fixed serialization stamp; altering it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 7701599315294252446L;

	/**
	 * 商家ID
	 */
	private int companyId;
	/**
	 * 商家名称
	 */
	private String companyName;
	/**
	 * 创建日期
	 */
	private String createDate;
	/**
	 * 兑换金额
	 */
	private float exchangeAmount;
	/**
	 * 兑换ID
	 */
	private int exchangeId;
	/**
	 * 兑换次数
	 */
	private int exchangeTimes;
	/**
	 * 商品信息
	 */
	private PurchasedItemInfo itemInfo;
	/**
	 * 手机号
	 */
	private String memberMobile;
	/**
	 * Free text, null until set.
	 */
	private String remark;
	/**
	 * 流水号
	 */
	private String serialId;
	/**
	 * Kept separately from companyName.
	 */
	private String storeName;
	/**
	 * Free-form string; no set of allowed values is enforced.
	 */
	private String type;

	/**
	 * Static accessor for the stamp, not an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public float getExchangeAmount() {
		return exchangeAmount;
	}

	public int getExchangeId() {
		return exchangeId;
	}

	public int getExchangeTimes() {
		return exchangeTimes;
	}

	/**
	 * Null until set, so callers must check before reading nested fields.
	 */
	public PurchasedItemInfo getItemInfo() {
		return itemInfo;
	}

	public String getMemberMobile() {
		return memberMobile;
	}

	public String getRemark() {
		return remark;
	}

	public String getSerialId() {
		return serialId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getType() {
		return type;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Stored as float, so decimal amounts are approximated in binary.
	 */
	public void setExchangeAmount(float exchangeAmount) {
		this.exchangeAmount = exchangeAmount;
	}

	public void setExchangeId(int exchangeId) {
		this.exchangeId = exchangeId;
	}

	public void setExchangeTimes(int exchangeTimes) {
		this.exchangeTimes = exchangeTimes;
	}

	public void setItemInfo(PurchasedItemInfo itemInfo) {
		this.itemInfo = itemInfo;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setType(String type) {
		this.type = type;
	}

}
