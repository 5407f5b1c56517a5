/*
 * Closes the detail panel on any change to the watched text, but only while detailPanelShown is
 * true; CardAnimHandler sets that flag on message 4, and before then edits do nothing here.
 */
package com.brinetor.wevip.add;

import android.text.Editable;
import android.text.TextWatcher;

final class DetailInputWatcher implements TextWatcher 
{
	final AddCardActivity activity;
	
	DetailInputWatcher(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final void afterTextChanged(final Editable s)
	{
		if (this.activity.detailPanelShown) this.activity.hideDetailPanel();
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
	
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
}
