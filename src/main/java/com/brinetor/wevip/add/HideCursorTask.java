/*
 * Posted 20 ms after a search is submitted; hides the search cursor and the cancel button.
 */
package com.brinetor.wevip.add;

import android.view.View;

final class HideCursorTask implements Runnable
{
	final SearchEditorListener parent;
	
	HideCursorTask(final SearchEditorListener parent) {this.parent = parent;}

	@Override
	public final void run()
	{
		parent.activity.searchEdit.setCursorVisible(false);
		parent.activity.cancelSearchButton.setVisibility(View.GONE);
	}
}
