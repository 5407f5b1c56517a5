package com.brinetor.http;

/**
 * Told by HttpTask when a call failed.
 */
public interface MessageListener {
	void showMessage(String message);
}
