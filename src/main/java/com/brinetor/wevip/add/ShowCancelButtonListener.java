/*
 * Shows the search cancel button on any click of the view it is set on; it never hides the button.
 */
package com.brinetor.wevip.add;

import android.view.View;

final class ShowCancelButtonListener implements View.OnClickListener
{
	final AddCardActivity activity;
	
	ShowCancelButtonListener(final AddCardActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(final View view) {this.activity.cancelSearchButton.setVisibility(View.VISIBLE);}
}
