/*
 * Advances the switch knob one step and re-posts itself to the main thread for as long as the
 * button's animating flag stays set.
 */
package com.brinetor.widget;

final class SwitchButtonTask implements Runnable {

	final SwitchButton switchButton;

	SwitchButtonTask(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	// 开关动画进行中时重复post自身
	@Override
	public final void run() {
		if (switchButton.animating) {
			SwitchButton.stepKnob(switchButton);
			MainThreadPoster.post(this);
		}
	}
}
