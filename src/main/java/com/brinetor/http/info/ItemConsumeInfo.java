/*
 * Records one consumption against a card as a mutable bean. It holds the times consumed and
 * remaining, the amount and discount, the item, company, store and member, a serial number, and
 * the purchased-item details in itemInfo. Each field has one plain getter and setter, with no
 * validation and no derived values. For example, cardTimes is never recomputed from consumeTimes;
 * both hold whatever their setters received.
 */
package com.brinetor.http.info;

import java.io.Serializable;

/**
 * 功能：项目消费信息
 */
public class ItemConsumeInfo implements Serializable {

    /**
     * Fixed serialization stamp; changing it breaks deserialization of instances stored under the
     * old value.
     */
    private static final long serialVersionUID = -6525265083662231893L;

    /**
     * 消费次数
     */
    private int consumeTimes;
    /**
     * 项目ID
     */
    private int itemId;
    /**
     * 消费ID
     */
    private int consumeId;

    /**
     * Stays null until set; unboxing a null value throws NullPointerException.
     */
    private Boolean isShareConsume;
    /**
     * 总金额
     */
    private float cardAmount;
    /**
     * 折扣
     */
    private float discount;
    /**
     * 消费日期
     */
    private String createDate;

    /**
     * 卡剩余次数
     */
    private int cardTimes;
    /**
     * 商家ID
     */
    private int companyId;
    /**
     * 卡ID
     */
    private int cardId;
    /**
     * 商家名称
     */
    private String companyName;
    /**
     * Stored exactly as given, with no format check.
     */
    private String memberMobile;
    /**
     * 流水号
     */
    private String serialId;
    /**
     * 备注
     */
    private String remark;
    /**
     * Separate from companyName; both are free text.
     */
    private String storeName;
    /**
     * wevipID
     */
    private int wevipMemberId;
    /**
     * 名称
     */
    private String wevipMemberName;
    /**
     * Independent of itemId; setting one never changes the other.
     */
    private int productId;
    /**
     * Nested item details, null until set, so code reading through getItemInfo() must check for
     * null.
     */
    private PurchasedItemInfo itemInfo;

    /**
     * Static accessor for the serialization stamp; because it is static it is not an instance
     * property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Amounts are floats, so a decimal such as 19.99 is held as the nearest binary value; round or
     * format before display.
     */
    public float getCardAmount() {
        return cardAmount;
    }

    public int getCardId() {
        return cardId;
    }

    /**
     * Returns the stored remaining count as set; it is not derived from consumeTimes.
     */
    public int getCardTimes() {
        return cardTimes;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getConsumeId() {
        return consumeId;
    }

    public int getConsumeTimes() {
        return consumeTimes;
    }

    public String getCreateDate() {
        return createDate;
    }

    public float getDiscount() {
        return discount;
    }

    /**
     * May return null when never set.
     */
    public Boolean getIsShareConsume() {
        return isShareConsume;
    }

    public int getItemId() {
        return itemId;
    }

    public PurchasedItemInfo getItemInfo() {
        return itemInfo;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public int getProductId() {
        return productId;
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

    public int getWevipMemberId() {
        return wevipMemberId;
    }

    public String getWevipMemberName() {
        return wevipMemberName;
    }

    public void setCardAmount(float cardAmount) {
        this.cardAmount = cardAmount;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardTimes(int cardTimes) {
        this.cardTimes = cardTimes;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setConsumeId(int consumeId) {
        this.consumeId = consumeId;
    }

    /**
     * The int setters accept any value, including negatives.
     */
    public void setConsumeTimes(int consumeTimes) {
        this.consumeTimes = consumeTimes;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setIsShareConsume(Boolean isShareConsume) {
        this.isShareConsume = isShareConsume;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemInfo(PurchasedItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public void setWevipMemberId(int wevipMemberId) {
        this.wevipMemberId = wevipMemberId;
    }

    public void setWevipMemberName(String wevipMemberName) {
        this.wevipMemberName = wevipMemberName;
    }

}
