/*
 * Wraps the message list as one serializable object. getList returns null, not an empty list,
 * until setList is called.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

/**
 * The user's cached messages.
 */
public class UnReadMessageList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<UnReadMessage> list;

	public List<UnReadMessage> getList() {
		return list;
	}

	public void setList(List<UnReadMessage> list) {
		this.list = list;
	}
}
