/*
 * Holds one inbox message: its text and date, the card and sender it concerns, an optional consume
 * record with its amount, and whether it has been read. Fields are set one by one and read through
 * getters, with no checks between them.
 */
package com.brinetor.http.info;

import java.io.Serializable;

/**
 * One message of the user's inbox; type is the local type UnreadMessagesRequest maps the server type to.
 */
public class UnReadMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String messageID;
	private String message;
	private String cardID;
	private String from_user_id;
	private int type;
	private String consumeID;
	/**
	 * Starts false, so a message counts as unread until setRead(true) is called on it.
	 */
	private boolean read;
	private String date;
	/**
	 * Kept as a string, like date, so it can be shown as received but must be parsed before it is
	 * summed.
	 */
	private String consumeMoney;

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCardID() {
		return cardID;
	}

	public void setCardID(String cardID) {
		this.cardID = cardID;
	}

	public String getFrom_user_id() {
		return from_user_id;
	}

	public void setFrom_user_id(String from_user_id) {
		this.from_user_id = from_user_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getConsumeID() {
		return consumeID;
	}

	public void setConsumeID(String consumeID) {
		this.consumeID = consumeID;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getConsumeMoney() {
		return consumeMoney;
	}

	public void setConsumeMoney(String consumeMoney) {
		this.consumeMoney = consumeMoney;
	}
}
