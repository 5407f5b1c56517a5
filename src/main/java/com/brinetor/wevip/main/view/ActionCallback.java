/*
 * Single-method callback. ResetAfterAnimationListener calls onDone after the letter view's reset
 * animation ends.
 */
package com.brinetor.wevip.main.view;

public interface ActionCallback {

	public void onDone();

}
