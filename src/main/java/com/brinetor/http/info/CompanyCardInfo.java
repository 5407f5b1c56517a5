/*
 * Serializable bean for one card offered by a company: names, ids, prices, images, activity state
 * and flags, plus a list of CBCardPrice entries and a linked CardCompanyInfo. Each CBCardPrice can
 * point back to a CompanyCardInfo, so the two form a graph that Java serialization writes
 * together. All accessors pass values through unchanged except getCardPrices, which creates an
 * empty list on first call.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyCardInfo implements Serializable {

	private static final long serialVersionUID = -6292905194759678242L;
	private String activities;
	/**
	 * activity_is_end and activity_is_start are separate primitive flags defaulting to false;
	 * nothing keeps them consistent, so both can be true at once.
	 */
	private boolean activity_is_end;
	private String cardName;
	private String validDate;
	/**
	 * isMemberCard and isNotSupport are exposed as isMemberCard()/setMemberCard() and
	 * isNotSupport()/setNotSupport(), so bean tools see properties named memberCard and
	 * notSupport.
	 */
	private boolean isMemberCard;
	private String cardID;
	private String cardMoney;
	/**
	 * companyID is a String, whereas CardCompanyInfo.companyId is an int; comparing them needs
	 * String.valueOf or parsing.
	 */
	private String companyID;
	/**
	 * companyName is stored separately from companyInfo's own name, and setting one never updates
	 * the other.
	 */
	private String companyName;
	private String picUrl;
	private String logoUrl;
	private String cardDescription;
	private String cardType;
	/**
	 * maxPrice, minPrice and disCountMoney are Strings with no check that minPrice is not above
	 * maxPrice; numeric use needs parsing.
	 */
	private String maxPrice;
	private String minPrice;
	private String disCountMoney;
	private List<CBCardPrice> cardPrices;
	private boolean isNotSupport;
	private CardCompanyInfo companyInfo;
	private boolean activity_is_start;
	private String money;
	private String giftDiscount;
	private String rebate;
	/**
	 * receive_card_num is an int defaulting to 0, so an unset count reads as zero.
	 */
	private int receive_card_num;

	public int getReceive_card_num() {
		return receive_card_num;
	}

	public void setReceive_card_num(int receive_card_num) {
		this.receive_card_num = receive_card_num;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public boolean isActivity_is_end() {
		return activity_is_end;
	}

	public void setActivity_is_end(boolean activity_is_end) {
		this.activity_is_end = activity_is_end;
	}

	public boolean isActivity_is_start() {
		return activity_is_start;
	}

	public void setActivity_is_start(boolean activity_is_start) {
		this.activity_is_start = activity_is_start;
	}

	public CardCompanyInfo getCompanyInfo() {
		return companyInfo;
	}

	public void setCompanyInfo(CardCompanyInfo companyInfo) {
		this.companyInfo = companyInfo;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getGiftDiscount() {
		return giftDiscount;
	}

	public void setGiftDiscount(String giftDiscount) {
		this.giftDiscount = giftDiscount;
	}

	public String getActivities() {
		return activities;
	}

	public void setActivities(String activities) {
		this.activities = activities;
	}

	public String getCardMoney() {
		return cardMoney;
	}

	public void setCardMoney(String cardMoney) {
		this.cardMoney = cardMoney;
	}

	public boolean isMemberCard() {
		return isMemberCard;
	}

	public void setMemberCard(boolean isMemberCard) {
		this.isMemberCard = isMemberCard;
	}

	public String getCardID() {
		return cardID;
	}

	public void setCardID(String cardID) {
		this.cardID = cardID;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getCardDescription() {
		return cardDescription;
	}

	public void setCardDescription(String cardDescription) {
		this.cardDescription = cardDescription;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getDisCountMoney() {
		return disCountMoney;
	}

	public void setDisCountMoney(String disCountMoney) {
		this.disCountMoney = disCountMoney;
	}

	/**
	 * Never returns null: a missing list is replaced by a new empty ArrayList that is kept, so
	 * callers can add prices straight into the returned list. After setCardPrices(null) the next
	 * call starts a fresh empty list.
	 */
	public List<CBCardPrice> getCardPrices() {
		if (cardPrices == null) {
			cardPrices = new ArrayList<CBCardPrice>();
		}
		return cardPrices;
	}

	public void setCardPrices(List<CBCardPrice> cardPrices) {
		this.cardPrices = cardPrices;
	}

	public boolean isNotSupport() {
		return isNotSupport;
	}

	public void setNotSupport(boolean isNotSupport) {
		this.isNotSupport = isNotSupport;
	}
}
