/*
 * Holds one card record as a mutable bean: its validity window, balances and counts, the sender
 * and recipient of a gift, a list of share persons, ERP-side identifiers, display texts and
 * images, and several nullable Boolean flags. Each field has a matching getter and setter apart
 * from companyInfo. getCompanyInfo builds its result from companyID and companyName through
 * DataCache instead. No setter validates its input, so any reference field stays null and any int
 * stays 0 until it is set.
 */
package com.brinetor.http.info;

import com.brinetor.wevip.data.DataCache;

import java.io.Serializable;
import java.util.List;

public class InsertCardInfo implements Serializable {

	/**
	 * Fixed stamp for Java serialization; changing it makes instances serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3788270595101781205L;

	private String reason;

	/**
	 * Both bounds are kept as plain strings, so nothing parses them or checks that the start comes
	 * before the end.
	 */
	private String validStartTime;
	private String validEndTime;
	/**
	 * Amount-like values such as score, initialMoney and money are strings, so callers must parse
	 * them; an empty or non-numeric value is stored unchanged.
	 */
	private String score;
	private String cardNumber;
	private String initialMoney;
	private String chuzhi_qiankuan;
	private String liaocheng_qiankuan;
	/**
	 * Primitive int, so an id that was never set reads as 0 and cannot be told apart from a real
	 * 0.
	 */
	private int erp_card_id;
	private String erp_card_uuid;
	private String erp_member_id;
	private String storeName;
	private String couponsCardTitle;
	private String fromUser;
	private String toUser;
	private String toUserID;
	private String fromUserID;// 送券用户ID
	private String fromUserPhoneNumber;
	private String fromUserMessage;
	private String toUserStatus;// 受赠人身份
	private String erp_url;
	private String erp_sql;
	/**
	 * Reads 0 when never set.
	 */
	private int give_type;
	/**
	 * The setter stores the caller's list reference as given, so later changes the caller makes to
	 * that list show up through getSharePersons.
	 */
	private List<SharePersonInfo> sharePersons;// 好友列表

	private String fromShareID;
	private String userCardTimes;
	private String cardDescription;
	private String cardID;
	private String cardName;
	private String logoUrl;
	private String picUrl;
	/**
	 * cardIndex, userCardType and userCardStatus are primitives that default to 0 when unset.
	 */
	private int cardIndex;
	private CompanyInfo companyInfo;
	private String companyName;
	private String companyID;
	private int userCardType;
	private int userCardStatus;
	private String money;
	/**
	 * These wrappers stay null until set, and unboxing a null one, as in if (info.getIsValid()),
	 * throws NullPointerException; Boolean.TRUE.equals(...) treats null as false.
	 */
	private Boolean isHasItem;
	private Boolean isRemoved;
	private Boolean isValid;
	private Boolean isOpenNotSendToServer;
	private Boolean isGiftCardNotOpen;

	/**
	 * Leaves every reference field null and every int at 0.
	 */
	public InsertCardInfo() {
	}

	public String getCardDescription() {
		return cardDescription;
	}

	public String getCardID() {
		return cardID;
	}

	public int getCardIndex() {
		return cardIndex;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getChuzhi_qiankuan() {
		return chuzhi_qiankuan;
	}

	public String getCompanyID() {
		return companyID;
	}

	public CompanyInfo getCompanyInfo() {
		// Looks the company up by the stored companyID; a null result falls back to a fresh
		// CompanyInfo, so this method never returns null.
		CompanyInfo info = DataCache.getCompanyInfo(companyID);
		if (info == null) {
			info = new CompanyInfo();
		}
		// The id and name are written onto whichever object was obtained, so the result always
		// carries this card's values. For example, companyID "12" and companyName "A" yield an
		// info with id "12" and name "A", even if the looked-up entry held a different name.
		info.setCompanyId(companyID);
		info.setCompanyName(companyName);
		return info;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCouponsCardTitle() {
		return couponsCardTitle;
	}

	public int getErp_card_id() {
		return erp_card_id;
	}

	public String getErp_card_uuid() {
		return erp_card_uuid;
	}

	public String getErp_member_id() {
		return erp_member_id;
	}

	public String getErp_sql() {
		return erp_sql;
	}

	public String getErp_url() {
		return erp_url;
	}

	public String getFromShareID() {
		return fromShareID;
	}

	public String getFromUser() {
		return fromUser;
	}

	public String getFromUserID() {
		return fromUserID;
	}

	public String getFromUserMessage() {
		return fromUserMessage;
	}

	public String getFromUserPhoneNumber() {
		return fromUserPhoneNumber;
	}

	public int getGive_type() {
		return give_type;
	}

	public String getInitialMoney() {
		return initialMoney;
	}

	public Boolean getIsGiftCardNotOpen() {
		return isGiftCardNotOpen;
	}

	public Boolean getIsHasItem() {
		return isHasItem;
	}

	public Boolean getIsOpenNotSendToServer() {
		return isOpenNotSendToServer;
	}

	public Boolean getIsRemoved() {
		return isRemoved;
	}

	public Boolean getIsValid() {
		return isValid;
	}

	public String getLiaocheng_qiankuan() {
		return liaocheng_qiankuan;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMoney() {
		return money;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getReason() {
		return reason;
	}

	public String getScore() {
		return score;
	}

	/**
	 * Returns the same list reference held in the field, or null if it was never set.
	 */
	public List<SharePersonInfo> getSharePersons() {
		return sharePersons;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getToUser() {
		return toUser;
	}

	public String getToUserID() {
		return toUserID;
	}

	public String getToUserStatus() {
		return toUserStatus;
	}

	public int getUserCardStatus() {
		return userCardStatus;
	}

	public String getUserCardTimes() {
		return userCardTimes;
	}

	public int getUserCardType() {
		return userCardType;
	}

	public String getValidEndTime() {
		return validEndTime;
	}

	public String getValidStartTime() {
		return validStartTime;
	}

	public void setCardDescription(String cardDescription) {
		this.cardDescription = cardDescription;
	}

	public void setCardID(String cardID) {
		this.cardID = cardID;
	}

	public void setCardIndex(int cardIndex) {
		this.cardIndex = cardIndex;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setChuzhi_qiankuan(String chuzhi_qiankuan) {
		this.chuzhi_qiankuan = chuzhi_qiankuan;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCouponsCardTitle(String couponsCardTitle) {
		this.couponsCardTitle = couponsCardTitle;
	}

	public void setErp_card_id(int erp_card_id) {
		this.erp_card_id = erp_card_id;
	}

	public void setErp_card_uuid(String erp_card_uuid) {
		this.erp_card_uuid = erp_card_uuid;
	}

	public void setErp_member_id(String erp_member_id) {
		this.erp_member_id = erp_member_id;
	}

	public void setErp_sql(String erp_sql) {
		this.erp_sql = erp_sql;
	}

	public void setErp_url(String erp_url) {
		this.erp_url = erp_url;
	}

	public void setFromShareID(String fromShareID) {
		this.fromShareID = fromShareID;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public void setFromUserID(String fromUserID) {
		this.fromUserID = fromUserID;
	}

	public void setFromUserMessage(String fromUserMessage) {
		this.fromUserMessage = fromUserMessage;
	}

	public void setFromUserPhoneNumber(String fromUserPhoneNumber) {
		this.fromUserPhoneNumber = fromUserPhoneNumber;
	}

	public void setGive_type(int give_type) {
		this.give_type = give_type;
	}

	public void setInitialMoney(String initialMoney) {
		this.initialMoney = initialMoney;
	}

	/**
	 * Each Boolean setter accepts null, which later reads back as null, not false.
	 */
	public void setIsGiftCardNotOpen(Boolean isGiftCardNotOpen) {
		this.isGiftCardNotOpen = isGiftCardNotOpen;
	}

	public void setIsHasItem(Boolean isHasItem) {
		this.isHasItem = isHasItem;
	}

	public void setIsOpenNotSendToServer(Boolean isOpenNotSendToServer) {
		this.isOpenNotSendToServer = isOpenNotSendToServer;
	}

	public void setIsRemoved(Boolean isRemoved) {
		this.isRemoved = isRemoved;
	}

	public void setIsValid(Boolean isValid) {
		this.isValid = isValid;
	}

	public void setLiaocheng_qiankuan(String liaocheng_qiankuan) {
		this.liaocheng_qiankuan = liaocheng_qiankuan;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSharePersons(List<SharePersonInfo> sharePersons) {
		this.sharePersons = sharePersons;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}

	public void setToUserStatus(String toUserStatus) {
		this.toUserStatus = toUserStatus;
	}

	public void setUserCardStatus(int userCardStatus) {
		this.userCardStatus = userCardStatus;
	}

	public void setUserCardTimes(String userCardTimes) {
		this.userCardTimes = userCardTimes;
	}

	public void setUserCardType(int userCardType) {
		this.userCardType = userCardType;
	}

	public void setValidEndTime(String validEndTime) {
		this.validEndTime = validEndTime;
	}

	public void setValidStartTime(String validStartTime) {
		this.validStartTime = validStartTime;
	}

}
