/*
 * Runnable that applies the checked value captured at construction to a SwitchButton when run.
 */
package com.brinetor.widget;

final class SetCheckedRunnable implements Runnable {
	final SwitchButton button;
	private final boolean checked;

	SetCheckedRunnable(SwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public final void run() {
		button.setChecked(checked);
	}

}
