/*
 * Runs after a collapse-to-zero animation: sets the header back to its bounding height and, if a
 * ListView was found, jumps it to position 1.
 */
package com.brinetor.widget.commonUI;

final class HeaderRestoreRunnable implements Runnable {
	final HeaderHeightAnimation animation;

	HeaderRestoreRunnable(HeaderHeightAnimation animation) {
		this.animation = animation;
	}

	@Override
	public final void run() {
		this.animation.owner
				.setVisiableHeight(this.animation.owner.getBoundingHeight());

		if (this.animation.owner.listView != null) {
			this.animation.owner.listView.setSelection(1);
		}
	}
}
