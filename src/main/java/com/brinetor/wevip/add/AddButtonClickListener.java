package com.brinetor.wevip.add;

import android.view.View;

/**
 * Submits the adapter's current card ID; the third argument is always empty.
 */
final class AddButtonClickListener implements View.OnClickListener
{
	final CardListAdapter adapter;
	
	AddButtonClickListener(final CardListAdapter adapter) {this.adapter = adapter;}
	
	@Override
	public final void onClick(final View view)
	{
		AddCardDetailActivity.submitCard(this.adapter.activity, this.adapter.info.getCardID(), "");
	}
}
