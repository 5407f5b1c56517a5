/*
 * Calls searchEditCliced on the first touch of the search field and returns false, so the field
 * still receives the event and can take focus as usual.
 */
package com.brinetor.wevip.send;

import android.view.MotionEvent;
import android.view.View;

final class SendTabSearchTouchListener implements View.OnTouchListener {

    final SendTabActivity activity;

    SendTabSearchTouchListener(SendTabActivity sendTabActivity) {
		super();
		activity = sendTabActivity;
	}

	@Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.searchEditCliced(view);
        }
        return false;
    }
}
