package com.brinetor.http.info;

import java.io.Serializable;

/**
 * A friend a card is shared with, as the card object's "sharePersons" lists them.
 */
public class SharePersonInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String status;

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}
}
