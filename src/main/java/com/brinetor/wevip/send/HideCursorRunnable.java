/*
 * Posted shortly after a search is submitted; hides the search field's cursor and the cancel
 * button, reaching SendTabActivity through the listener that posted it.
 */
package com.brinetor.wevip.send;

import android.view.View;

final class HideCursorRunnable implements Runnable {

	final SearchEditorActionListener owner;
	    
	HideCursorRunnable(SearchEditorActionListener listener)  {
		super();
		owner = listener;
	}


	@Override
    public final void run() {
       owner.activity.searchEdit.setCursorVisible(false);
        owner.activity.cancelSearchButton.setVisibility(View.GONE);
    }
}
