/*
 * Reacts to the keyboard's search action in SendTabActivity's search field. It schedules the
 * cursor to be hidden and closes the keyboard. For a non-empty query with network access, it also
 * shows a progress dialog and starts the search request.
 */
package com.brinetor.wevip.send;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.wevip.R;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SendTabActivity activity;
    
	SearchEditorActionListener(SendTabActivity sendTabActivity) {
		super();
		activity = sendTabActivity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int action, KeyEvent event) {
		if (action == EditorInfo.IME_ACTION_SEARCH) {
			System.out.println(view.getText());
			// postDelayed runs the hiding 20 ms later on this thread's looper, after the current
			// action handling has returned.
			new Handler().postDelayed(new HideCursorRunnable(this), 20);
			activity.hideKeyboard();

			// An empty query only hides the keyboard. Without a network connection a no-network toast
			// is shown instead.
			if (null != activity.searchEdit.getText() && 0 != activity.searchEdit.getText().length()) {
				if (!WVApplication.getInstance().isNetworkAvailable()) {
					activity.showToast(R.string.no_network);
				} else {
					activity.showProgressDialog();

					SendTabActivity.requestSearch(activity, 10 + "");
				}

			}

		}
		// Returning false leaves the event to the default editor handling, even for the search
		// action.
		return false;
	}
}
