/*
 * Holds one purchased item of a card as plain fields that a reply parser fills through the setters
 * and screens read back through the getters. Besides the item's own data, it carries the store,
 * company, member and card it belongs to, plus the consume and exchange records as lists. It does
 * no checks or arithmetic: every value is stored exactly as passed in, nulls included.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

/**
 * One purchased item (service package) of a card, with its consume and exchange records.
 */
public class PurchasedItemInfo implements Serializable {
	/**
	 * Kept fixed so that serialized copies stay readable after field changes that Java
	 * serialization counts as compatible. Changing it makes every earlier copy unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private int index;
	private String itemId;
	private int productId;
	private int category;
	private String itemName;
	private String itemCode;
	private String itemDescription;
	private String createDate;
	private int companyId;
	private String storeName;
	private String companyName;
	private String memberName;
	private String memberMobile;
	private String serialId;
	private float discount;
	private int cardId;
	private boolean isPack;
	/**
	 * Prices are float, so an amount like 0.1 is held only approximately. Round or format it
	 * before showing or comparing it.
	 */
	private float openPrice;
	private float packPrice;
	private float priceUnit;
	private String type;
	/**
	 * The four counts are independent fields. Nothing here keeps leftTimes equal to initialTimes
	 * minus consumeTimes minus exchangeTimes: with 10 initial, 3 consumed and 2 exchanged,
	 * leftTimes stays at whatever was last set, not 5.
	 */
	private int initialTimes;
	private int consumeTimes;
	private int exchangeTimes;
	private int leftTimes;
	/**
	 * Null until setConsumeList is called. The getter returns this same list object, so changes
	 * made through it show up in this item.
	 */
	private List<ItemConsumeInfo> consumeList;
	private List<ItemExchangeInfo> exchangeList;
	/**
	 * The card this item belongs to. It sits next to cardId, a separate int that is not checked
	 * against it.
	 */
	private InsertCardInfo cardInfo;

	public void setIndex(int index) {
		this.index = index;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberMobile() {
		return memberMobile;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public int getCardId() {
		return cardId;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	public void setIsPack(boolean isPack) {
		this.isPack = isPack;
	}

	public void setOpenPrice(float openPrice) {
		this.openPrice = openPrice;
	}

	public void setPackPrice(float packPrice) {
		this.packPrice = packPrice;
	}

	public void setPriceUnit(float priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getInitialTimes() {
		return initialTimes;
	}

	public void setInitialTimes(int initialTimes) {
		this.initialTimes = initialTimes;
	}

	public int getConsumeTimes() {
		return consumeTimes;
	}

	public void setConsumeTimes(int consumeTimes) {
		this.consumeTimes = consumeTimes;
	}

	public int getExchangeTimes() {
		return exchangeTimes;
	}

	public void setExchangeTimes(int exchangeTimes) {
		this.exchangeTimes = exchangeTimes;
	}

	public int getLeftTimes() {
		return leftTimes;
	}

	public void setLeftTimes(int leftTimes) {
		this.leftTimes = leftTimes;
	}

	public List<ItemConsumeInfo> getConsumeList() {
		return consumeList;
	}

	public void setConsumeList(List<ItemConsumeInfo> consumeList) {
		this.consumeList = consumeList;
	}

	public List<ItemExchangeInfo> getExchangeList() {
		return exchangeList;
	}

	public void setExchangeList(List<ItemExchangeInfo> exchangeList) {
		this.exchangeList = exchangeList;
	}

	public InsertCardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(InsertCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
}
