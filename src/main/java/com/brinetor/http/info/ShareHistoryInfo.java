/*
 * Holds one share or give record as string fields, set one by one and read through getters. A
 * record links a card (id, name, type, picture) to the user on each side and an operator. Every
 * field is kept as the raw string given, with no parsing or checks.
 */
package com.brinetor.http.info;

import java.io.Serializable;

/**
 * One share or give record of a card; shareStatus holds the server's record type.
 */
public class ShareHistoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String historyID;
	private String cardID;
	private String cardName;
	/**
	 * Stored as text and never parsed here, so its format is whatever the setter received.
	 */
	private String time;
	/**
	 * Stored as passed in; nothing here puts a base URL in front of it.
	 */
	private String picUrl;
	private String cardType;
	private String userID;
	private String userName;
	private String acceptUserID;
	private String acceptUserName;
	private String operatorID;
	private String shareStatus;

	public void setHistoryID(String historyID) {
		this.historyID = historyID;
	}

	public String getCardID() {
		return cardID;
	}

	public void setCardID(String cardID) {
		this.cardID = cardID;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAcceptUserID() {
		return acceptUserID;
	}

	public void setAcceptUserID(String acceptUserID) {
		this.acceptUserID = acceptUserID;
	}

	public String getAcceptUserName() {
		return acceptUserName;
	}

	public void setAcceptUserName(String acceptUserName) {
		this.acceptUserName = acceptUserName;
	}

	public String getOperatorID() {
		return operatorID;
	}

	public void setOperatorID(String operatorID) {
		this.operatorID = operatorID;
	}

	public String getShareStatus() {
		return shareStatus;
	}

	public void setShareStatus(String shareStatus) {
		this.shareStatus = shareStatus;
	}
}
