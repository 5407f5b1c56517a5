/*
 * Text watcher for PassWordActivity's first step that styles firstNextButton by whether the field
 * has text and wires the button's clicks to the activity.
 */
package com.brinetor.wevip.login;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher
{
	final PassWordActivity activity;

	PasswordTextWatcher(PassWordActivity passWordActivity)
	{
		activity = passWordActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence content,
			int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence content, int start,
			int before, int count)
	{
		if (content.toString().length() > 0)
		{
			activity.firstNextButton.setSelected(true);
			// The listener is attached on each non-empty change, and this watcher never removes it
			// when the text is cleared. Once anything has been typed, the button stays clickable
			// even after it turns gray.
			activity.firstNextButton.setOnClickListener(activity);
			activity.firstNextButton.setTextColor(activity.getResources().getColor(android.R.color.black));
		}
		else
		{
			activity.firstNextButton.setSelected(false);
			activity.firstNextButton.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
		}
	}
}
