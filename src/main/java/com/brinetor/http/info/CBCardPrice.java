/*
 * Serializable link from a price id and money text to a CompanyCardInfo.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class CBCardPrice implements Serializable{
	
	private static final long serialVersionUID = -4498119968820441208L;
	private int          priceId;
	private String       money;
	/**
	 * CompanyCardInfo also holds a list of CBCardPrice, so serializing either writes the other
	 * too; Java serialization tracks written objects, so a cycle between them is written once.
	 */
	private CompanyCardInfo cardInfo;
	public CompanyCardInfo getCardInfo() {
		return cardInfo;
	}
	public String getMoney() {
		return money;
	}
	public int getPriceId() {
		return priceId;
	}
	public void setCardInfo(CompanyCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setPriceId(int priceId) {
		this.priceId = priceId;
	}
	
}
