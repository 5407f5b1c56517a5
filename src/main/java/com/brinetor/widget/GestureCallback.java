/*
 * Callback for a gesture view: one method receives a drawn gesture string, the other reports a
 * failure.
 */
package com.brinetor.widget;

public interface GestureCallback {
	
	
	public void onGestureInput(String gesture);
	
	public void onGestureFailed();

}
