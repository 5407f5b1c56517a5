/*
 * On the keyboard's Done action, hides the soft keyboard and hands the field to the activity's
 * submitInput, returning its result as whether the action was consumed.
 */
package com.brinetor.wevip.add;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

final class EditorActionListener implements TextView.OnEditorActionListener 
{
	final AddCardActivity activity;
	
	EditorActionListener(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) 
	{
		boolean handled = false;
		// Other actions return false, so default handling continues.
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			final InputMethodManager imManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the submit, whatever the submit returns.
			if (imManager.isActive()) {imManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);}
			// The text view must be an EditText. submitInput returns a Boolean that is
			// auto-unboxed here, so a null result would throw.
			handled = this.activity.submitInput((EditText) textView);
		}
		return handled;
	}
}
