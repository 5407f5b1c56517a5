/*
 * One-method callback interface; onAction takes no arguments and returns nothing.
 */
package com.brinetor.wevip.main.view;

public interface SimpleCallback {

	public void onAction();

}
