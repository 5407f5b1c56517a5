package com.brinetor.wevip.add;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Handles the keyboard's Done action for the card input field.
 */
final class EditorActionListener implements TextView.OnEditorActionListener 
{
	final AddCardActivity activity;
	
	EditorActionListener(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) 
	{
		boolean handled = false;
		// 6 is EditorInfo.IME_ACTION_DONE. Other actions return false, so default handling
		// continues.
		if (actionId == 6)
		{
			final InputMethodManager imManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before submitting, whatever submitInput returns.
			if (imManager.isActive()) {imManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);}
			handled = this.activity.submitInput((EditText) textView);
		}
		return handled;
	}
}
