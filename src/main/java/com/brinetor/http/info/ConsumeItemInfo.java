/*
 * Serializable line item within a consumption record: product id and name, price, quantity,
 * discount, card amount and card-use count, a type string, a remark, a parent id and an optional
 * back-reference to the owning ConsumeInfo. Getters and setters store values as given; no total is
 * derived from price, quantity and discount here.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class ConsumeItemInfo implements Serializable{
	private static final long serialVersionUID = 3442999507987723883L;
	private String consumeID;
	private String type;
	private int productID;
	private float cardAmount;
	private String productName;
	private int useCardNum;//使用的次数
	private float price;
	private int consumeNum;
	private float discount;
	/**
	 * Back-reference to the owning record; if that record's consumeItemList also holds this item,
	 * the two objects reference each other, and Java serialization writes each once, keeping the
	 * cycle intact.
	 */
	private ConsumeInfo consumeInfo;
	/**
	 * parentID and productID are primitive ints, so an unset id reads as 0.
	 */
	private int parentID;
	private String remark;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public float getCardAmount() {
		return cardAmount;
	}
	public String getConsumeID() {
		return consumeID;
	}
	public ConsumeInfo getConsumeInfo() {
		return consumeInfo;
	}
	public int getConsumeNum() {
		return consumeNum;
	}
	public float getDiscount() {
		return discount;
	}
	public int getParentID() {
		return parentID;
	}
	public float getPrice() {
		return price;
	}
	public int getProductID() {
		return productID;
	}
	public String getProductName() {
		return productName;
	}
	public String getRemark() {
		return remark;
	}
	public String getType() {
		return type;
	}
	public int getUseCardNum() {
		return useCardNum;
	}
	public void setCardAmount(float cardAmount) {
		this.cardAmount = cardAmount;
	}
	public void setConsumeID(String consumeID) {
		this.consumeID = consumeID;
	}
	public void setConsumeInfo(ConsumeInfo consumeInfo) {
		this.consumeInfo = consumeInfo;
	}
	public void setConsumeNum(int consumeNum) {
		this.consumeNum = consumeNum;
	}
	public void setDiscount(float discount) {
		this.discount = discount;
	}
	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setProductID(int productID) {
		this.productID = productID;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUseCardNum(int useCardNum) {
		this.useCardNum = useCardNum;
	}
}
