package com.brinetor.widget;

final class SwitchButtonTask implements Runnable {

	final SwitchButton switchButton;

	private SwitchButtonTask(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	SwitchButtonTask(SwitchButton switchButton, byte unused) {
		this(switchButton);
	}

	// 开关动画进行中时重复post自身
	@Override
	public final void run() {
		if (switchButton.animating) {
			SwitchButton.access$600(switchButton);
			MainThreadPoster.post(this);
		}
	}
}
