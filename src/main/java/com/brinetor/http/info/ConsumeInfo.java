/*
 * Serializable record of one consumption entry: store and customer details, member ids, a date
 * string, several float amounts, comment and complaint flags, the card used and lists of products,
 * consumed items and payments. Accessors read and replace fields directly with no validation,
 * derivation or copying, so no amount is computed from another here. ConsumeList sorts these
 * records by getDate() string order, newest first, and ConsumeItemInfo can point back to its
 * owning record.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

//服务器端返回的数据，表示一条消费记录
public class ConsumeInfo implements Serializable{
	/**
	 * Changing this id breaks deserialization of records stored under the old value with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1079093405334517558L;
	private String consumeID;
	private String storeID;
	private String storeName;
	private String storeAddress;
	private String storePhoneNumber;
	private String userName;
	private String userPhoneNumber;
	private String orderID;
	private String wevipMemberID;
	private String wevipMemberPhone;
	/**
	 * The date is a plain string; ConsumeList compares it character by character, so only a format
	 * whose character order matches time order, such as zero-padded year-month-day, sorts
	 * correctly, and a null date makes that sort throw NullPointerException.
	 */
	private String date;
	/**
	 * Amounts are floats, so values like 0.1 are stored approximately and sums of them can drift
	 * by small fractions.
	 */
	private float money;
	private float consumeMoney;
	private float initialMoney;
	/**
	 * nowArrearsAmount is stored as received alongside money, consumeMoney and initialMoney; no
	 * relation among the four is enforced here.
	 */
	private float nowArrearsAmount;
	private String state;
	/**
	 * The comment flags are boxed and stay null until set, whereas isComplaint and isRecharge
	 * below are primitives that default to false.
	 */
	private Boolean isCommented;
	private Boolean isCommentNegative;
	private String shareName;
	private String contex;
	private String consumeType;
	private boolean isComplaint;
	private boolean isRecharge;
	/**
	 * Nested card and list fields are held by reference; each list stays null until set, so
	 * callers must check before iterating.
	 */
	private InsertCardInfo cardInfo;
	private List<ProductInfo> productList;
	private List<ConsumeItemInfo> consumeItemList;
	private List<PaymentInfo> paymentList;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public InsertCardInfo getCardInfo() {
		return cardInfo;
	}
	public String getConsumeID() {
		return consumeID;
	}
	public List<ConsumeItemInfo> getConsumeItemList() {
		return consumeItemList;
	}
	public float getConsumeMoney() {
		return consumeMoney;
	}
	public String getConsumeType() {
		return consumeType;
	}
	public String getContex() {
		return contex;
	}
	public String getDate() {
		return date;
	}
	public float getInitialMoney() {
		return initialMoney;
	}
	public Boolean getIsCommentNegative() {
		return isCommentNegative;
	}
	public Boolean getIsCommented() {
		return isCommented;
	}
	public float getMoney() {
		return money;
	}
	public float getNowArrearsAmount() {
		return nowArrearsAmount;
	}
	public String getOrderID() {
		return orderID;
	}
	public List<PaymentInfo> getPaymentList() {
		return paymentList;
	}
	public List<ProductInfo> getProductList() {
		return productList;
	}
	public String getShareName() {
		return shareName;
	}
	public String getState() {
		return state;
	}
	public String getStoreAddress() {
		return storeAddress;
	}
	public String getStoreID() {
		return storeID;
	}
	public String getStoreName() {
		return storeName;
	}
	public String getStorePhoneNumber() {
		return storePhoneNumber;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}
	public String getWevipMemberID() {
		return wevipMemberID;
	}
	public String getWevipMemberPhone() {
		return wevipMemberPhone;
	}
	/**
	 * Accessors for the primitive flags follow the is/set naming, so they read isComplaint() and
	 * setComplaint() rather than getIsComplaint().
	 */
	public boolean isComplaint() {
		return isComplaint;
	}
	public boolean isRecharge() {
		return isRecharge;
	}
	public void setCardInfo(InsertCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	public void setComplaint(boolean isComplaint) {
		this.isComplaint = isComplaint;
	}
	public void setConsumeID(String consumeID) {
		this.consumeID = consumeID;
	}
	public void setConsumeItemList(List<ConsumeItemInfo> consumeItemList) {
		this.consumeItemList = consumeItemList;
	}
	public void setConsumeMoney(float consumeMoney) {
		this.consumeMoney = consumeMoney;
	}
	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}
	public void setContex(String contex) {
		this.contex = contex;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setInitialMoney(float initialMoney) {
		this.initialMoney = initialMoney;
	}
	public void setIsCommentNegative(Boolean isCommentNegative) {
		this.isCommentNegative = isCommentNegative;
	}
	public void setIsCommented(Boolean isCommented) {
		this.isCommented = isCommented;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public void setNowArrearsAmount(float nowArrearsAmount) {
		this.nowArrearsAmount = nowArrearsAmount;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setPaymentList(List<PaymentInfo> paymentList) {
		this.paymentList = paymentList;
	}
	public void setProductList(List<ProductInfo> productList) {
		this.productList = productList;
	}
	public void setRecharge(boolean isRecharge) {
		this.isRecharge = isRecharge;
	}
	public void setShareName(String shareName) {
		this.shareName = shareName;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}
	public void setStoreID(String storeID) {
		this.storeID = storeID;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setStorePhoneNumber(String storePhoneNumber) {
		this.storePhoneNumber = storePhoneNumber;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}
	public void setWevipMemberID(String wevipMemberID) {
		this.wevipMemberID = wevipMemberID;
	}
	public void setWevipMemberPhone(String wevipMemberPhone) {
		this.wevipMemberPhone = wevipMemberPhone;
	}
}
