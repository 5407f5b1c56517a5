/*
 * Clears the search by resetting the stored query and the field and hiding the cursor, cancel
 * button and keyboard, then reloads the card list from index 0 with no filter.
 */
package com.brinetor.wevip.add;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener
{
	final AddCardActivity activity;
	
	ClearSearchClickListener(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(final View view) 
	{
		this.activity.searchText = "";
		this.activity.searchEdit.setText("");
		this.activity.searchEdit.setCursorVisible(false);
		this.activity.cancelSearchButton.setVisibility(View.GONE);
		this.activity.hideKeyboard();
		this.activity.requestCardList(0, "");
	}
}
