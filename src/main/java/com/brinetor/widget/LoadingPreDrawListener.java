/*
 * Pre-draw listener that starts the dialog's animation before each draw. Returning true lets the
 * draw proceed.
 */
package com.brinetor.widget;

import android.view.ViewTreeObserver;

final class LoadingPreDrawListener implements
		ViewTreeObserver.OnPreDrawListener {
	final LoadingDialog dialog;

	LoadingPreDrawListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onPreDraw() {
		dialog.animation.start();
		return true;
	}
}
