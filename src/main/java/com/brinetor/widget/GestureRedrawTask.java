/*
 * Timer task that clears the selection of a Gesture9PointView, then asks for a redraw with
 * postInvalidate, which may be called off the UI thread.
 */
package com.brinetor.widget;

import java.util.TimerTask;

final class GestureRedrawTask extends TimerTask {
	final Gesture9PointView view;

	GestureRedrawTask(Gesture9PointView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.clearSelection();
		this.view.postInvalidate();
	}

}
