/*
 * Serializable response holder combining a message string, a list of InsertCardInfo cards and two
 * URL strings; each accessor passes its value straight through without checks or copying.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

public class CusCardInfo implements Serializable {
	private static final long serialVersionUID = -5827546876797105164L;
	private String message;
	/**
	 * The list stays null until set, so callers should check it before iterating.
	 */
	private List<InsertCardInfo> list;
	private String cardUrl;
	private String logoUrl;

	public String getCardUrl() {
		return cardUrl;
	}

	public List<InsertCardInfo> getList() {
		return list;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMessage() {
		return message;
	}

	public void setCardUrl(String cardUrl) {
		this.cardUrl = cardUrl;
	}

	public void setList(List<InsertCardInfo> list) {
		this.list = list;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
