/*
 * Dismisses a SelectPhotoPopup when a touch is released above the top of its pop_layout view. For
 * example, with that top at 800, a release at y 300 dismisses the popup and a release at 900 does
 * not.
 */
package com.brinetor.wevip.data;

import android.view.MotionEvent;
import android.view.View;

import com.brinetor.wevip.R;

final class PopupTouchListener implements View.OnTouchListener {
	final SelectPhotoPopup popup;
	private final int layoutId = R.id.pop_layout;

	PopupTouchListener(final SelectPhotoPopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int top = this.popup.contentView.findViewById(this.layoutId)
				.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				this.popup.dismiss();
			}
		}
		// Returning true for ACTION_DOWN is what lets this listener receive the later ACTION_UP.
		return true;
	}
}
