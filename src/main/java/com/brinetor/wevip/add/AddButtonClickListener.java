package com.brinetor.wevip.add;

import android.view.View;

/**
 * Submits the adapter's current card ID; the card number is always empty.
 */
final class AddButtonClickListener implements View.OnClickListener
{
	final CardListAdapter adapter;
	
	AddButtonClickListener(final CardListAdapter adapter) {this.adapter = adapter;}
	
	@Override
	public final void onClick(final View view)
	{
		this.adapter.activity.submitCard(this.adapter.info.getCardID(), "");
	}
}
