/*
 * Serializable bean for one card: identifiers, names, image URLs, validity and description text,
 * price-like values and two flags. AddCardList filters these by the companyID string, so that
 * field serves as the grouping key.
 */
package com.brinetor.http.info;

import java.io.Serializable;

/**
 * 添加卡
 * 
 */
public class AddCardInfo implements Serializable {

    private static final long serialVersionUID = 1192967686673762852L;

    /**
     * Every identifier here, companyID included, is a String, so matching is exact text comparison
     * with no numeric normalisation.
     */
    private String cardID;
    private String cardName;
    private String cardType;
    private String companyID;
    private String companyName;
    private String logoUrl; // logo
    private String picUrl; // 图片
    private String validDate; // 有效期
    private String cardDescription; // 卡内容介绍
    /**
     * money, minPrice, maxPrice and rebate are kept as text; nothing here parses or checks them,
     * so a caller comparing prices must convert them first.
     */
    private String money;
    private String minPrice;
    private String maxPrice;
    private String rebate; // 折扣
    /**
     * These primitive flags default to false when never set, unlike the nullable Boolean flags in
     * AddCardCompanyInfo.
     */
    private boolean isMemberCard;
    private boolean isNotSupport;

    /**
     * Static accessor returning the serialization stamp; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public String getCardID() {
        return cardID;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMoney() {
        return money;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRebate() {
        return rebate;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * The accessor pair isMemberCard/setMemberCard drops the field's "is" prefix, so bean-style
     * tools see a property named memberCard; notSupport works the same way.
     */
    public boolean isMemberCard() {
        return isMemberCard;
    }

    public boolean isNotSupport() {
        return isNotSupport;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMemberCard(boolean isMemberCard) {
        this.isMemberCard = isMemberCard;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNotSupport(boolean isNotSupport) {
        this.isNotSupport = isNotSupport;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

}
