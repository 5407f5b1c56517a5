/*
 * Describes one bill for a purchased item as a Serializable mutable bean. It holds the bill id,
 * date, phone number, times, store, user name, a recharge flag and the item details. Fields are
 * written and read only through plain accessors, with no checks.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class PurchasedItemBillInfo implements Serializable {

    /**
     * Fixed serialization stamp; changing it breaks reading stored bills.
     */
    private static final long serialVersionUID = -8221747540379278677L;

    private String billID;
    private String date;
    /**
     * Primitive boolean, so it reads false when unset rather than null.
     */
    private boolean isRecharge;// 是否是充值项目
    private String phoneNumber;
    /**
     * Reads 0 until set.
     */
    private int times;
    private String storeName;
    private String userName;
    private PurchasedItemInfo itemInfo;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getBillID() {
        return billID;
    }

    public String getDate() {
        return date;
    }

    public PurchasedItemInfo getItemInfo() {
        return itemInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getTimes() {
        return times;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * With isRecharge() and setRecharge(), the bean convention names this boolean property
     * "recharge", not "isRecharge".
     */
    public boolean isRecharge() {
        return isRecharge;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setItemInfo(PurchasedItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
