/*
 * Reports the closing of the send-card view to a host. onClosed is called as the fade-out starts,
 * and onClosedAnimated after the fade ends, with the dismissed flag passed on.
 */
package com.brinetor.wevip.send;

public interface SendCardCallback {
	public void onClosedAnimated(boolean dismissed);

	public void onClosed();
}
