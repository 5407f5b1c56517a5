/*
 * Runnable that, when run, calls performClick on the SwitchButton it holds.
 */
package com.brinetor.widget;

final class ClickRunnable implements Runnable {
	final SwitchButton button;

	ClickRunnable(SwitchButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		button.performClick();
	}

}
