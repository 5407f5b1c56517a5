/*
 * On the keyboard's search action, hides the keyboard, shows progress, stores the query in
 * searchText and reloads the card list from index 0 with it; HideCursorTask then hides the cursor
 * and the cancel button 20 ms later.
 */
package com.brinetor.wevip.add;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorListener implements TextView.OnEditorActionListener
{
	final AddCardActivity activity;
	
	SearchEditorListener(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			new Handler().postDelayed(new HideCursorTask(this), 20);
			activity.hideKeyboard();
			activity.showProgressDialog();
			activity.searchText = activity.searchEdit.getText().toString();
			activity.requestCardList(0, activity.searchEdit.getText().toString());
		}
		// Always returns false, so the action is never reported as consumed, even after a search.
		return false;
	}
}
