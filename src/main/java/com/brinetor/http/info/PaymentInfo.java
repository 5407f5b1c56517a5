/*
 * Describes one payment: its amount, card, journal and payment ids, name, date, type and a linked
 * ConsumeInfo. It is a Serializable mutable bean with plain accessors and no validation. The int
 * ids read 0 until set.
 */
package com.brinetor.http.info;

import java.io.Serializable;

/**
 * 功能：单笔付款信息
 */
public class PaymentInfo implements Serializable {

	/**
	 * Fixed serialization stamp; changing it breaks reading stored instances.
	 */
	private static final long serialVersionUID = -2961026178200322387L;

	/**
	 * Float amount, so decimal sums are approximated in binary.
	 */
	private float amount;
	private int cardID;
	private int journalID;
	/**
	 * 付款名称
	 */
	private String name;
	/**
	 * 付款日期
	 */
	private String paymentDate;
	private int paymentID;
	/**
	 * 付款类型
	 */
	private String type;
	/**
	 * Null until set; Java serialization of this object also serializes the referenced
	 * ConsumeInfo, which must itself be Serializable or writing fails with
	 * NotSerializableException.
	 */
	private ConsumeInfo consumeInfo;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public float getAmount() {
		return amount;
	}

	public int getCardID() {
		return cardID;
	}

	public ConsumeInfo getConsumeInfo() {
		return consumeInfo;
	}

	public int getJournalID() {
		return journalID;
	}

	public String getName() {
		return name;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public int getPaymentID() {
		return paymentID;
	}

	public String getType() {
		return type;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setCardID(int cardID) {
		this.cardID = cardID;
	}

	public void setConsumeInfo(ConsumeInfo consumeInfo) {
		this.consumeInfo = consumeInfo;
	}

	public void setJournalID(int journalID) {
		this.journalID = journalID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public void setPaymentID(int paymentID) {
		this.paymentID = paymentID;
	}

	public void setType(String type) {
		this.type = type;
	}

}
