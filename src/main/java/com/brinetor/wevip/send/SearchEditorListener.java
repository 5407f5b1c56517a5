/*
 * On the keyboard's search action, hides the keyboard, schedules ClearSearchRunnable 20 ms later,
 * and starts a card search when the field holds text.
 */
package com.brinetor.wevip.send;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.wevip.R;

final class SearchEditorListener implements TextView.OnEditorActionListener
{
    final SendCardTabActivity_N activity;
    
    SearchEditorListener(final SendCardTabActivity_N activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            System.out.println(v.getText());
            new Handler().postDelayed(new ClearSearchRunnable(this), 20L);
            this.activity.hideKeyboard();
            // Empty text stops here. With no network only a toast is shown, and otherwise a
            // progress dialog opens and loadCards runs with 0 and the search text.
            if (this.activity.searchEdit.getText() != null && this.activity.searchEdit.getText().length() != 0) {
                if (!WVApplication.getInstance().isNetworkAvailable()) {
                    this.activity.showToast(R.string.no_network);
                }
                else {
                    this.activity.showProgressDialog();
                    this.activity.loadCards(0, this.activity.searchEdit.getText().toString());
                }
            }
        }
        // Returns false for every action, so the action is never reported as consumed.
        return false;
    }
}
