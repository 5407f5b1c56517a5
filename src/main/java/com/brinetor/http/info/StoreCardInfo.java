/*
 * Holds one card product of a store as it arrives, covering identity, store, pricing and display
 * data, each filled through its own setter. Every value except signed is kept as a string, money
 * amounts included, so callers must parse them before any arithmetic. Nothing here checks that
 * minMoney is below maxMoney.
 */
package com.brinetor.http.info;

import java.io.Serializable;

/**
 * One card product sold by a store.
 */
public class StoreCardInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cardId;
	private String cardName;
	private String cardType;
	private String discount;
	/**
	 * Both money bounds are strings, so parse them before comparing: as text, "9" sorts after
	 * "10".
	 */
	private String maxMoney;
	private String minMoney;
	private String storeName;
	private String price;
	private String short_description;
	/**
	 * A primitive, so it reads false until setSigned(true) is called.
	 */
	private boolean signed;
	private String storeId;
	private String expireDate;
	private String userCount;
	/**
	 * Kept as given; nothing here puts a base URL in front of the logo or picture path.
	 */
	private String storeLogo;
	private String cardPic;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getMaxMoney() {
		return maxMoney;
	}

	public void setMaxMoney(String maxMoney) {
		this.maxMoney = maxMoney;
	}

	public String getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(String minMoney) {
		this.minMoney = minMoney;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShort_description() {
		return short_description;
	}

	public void setShort_description(String short_description) {
		this.short_description = short_description;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public String getCardPic() {
		return cardPic;
	}

	public void setCardPic(String cardPic) {
		this.cardPic = cardPic;
	}
}
