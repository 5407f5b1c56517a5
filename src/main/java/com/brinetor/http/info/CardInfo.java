/*
 * Serializable bean for one card's expiry date, photo, points, remark, status, company name,
 * balance and number, all held as Strings and passed through accessors unchanged.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class CardInfo implements Serializable{

	private static final long serialVersionUID = -1892000638140299867L;
	/**
	 * expired_date is unparsed text; nothing checks its format or compares it with the current
	 * date.
	 */
	private String expired_date;
	private String front_photo;
	private String points;
	private String remark;
	private String status;
	private String company_name;
	/**
	 * balance and points are Strings, so arithmetic needs parsing first and fails with
	 * NumberFormatException on null or non-numeric text.
	 */
	private String balance;
	private String card_no;

	public String getBalance() {
		return balance;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getExpired_date() {
		return expired_date;
	}

	public String getFront_photo() {
		return front_photo;
	}

	public String getPoints() {
		return points;
	}

	public String getRemark() {
		return remark;
	}

	public String getStatus() {
		return status;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setExpired_date(String expired_date) {
		this.expired_date = expired_date;
	}

	public void setFront_photo(String front_photo) {
		this.front_photo = front_photo;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
