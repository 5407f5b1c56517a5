/*
 * Runs a keyword search when the keyboard's search action fires in the activity's search box. It
 * closes the search panel, stores the typed text in keyword, hides the keyboard, sets searchState
 * to 0 and requests ten stores for the saved category. Returning false in every case leaves the
 * action unconsumed, so the text view's default handling still applies.
 */
package com.brinetor.wevip.boutique;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchActionListener implements TextView.OnEditorActionListener {

    final BotiqueStoreListActivity activity;

    SearchActionListener(final BotiqueStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchLayout.setVisibility(View.GONE);
            activity.titleBar.setVisibility(View.VISIBLE);
            activity.keyword = activity.searchEdit.getText().toString();
            InputMethodManager imm = (InputMethodManager) activity.searchEdit
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit
                    .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            BotiqueStoreListActivity.searchState = 0;
            // The typed text reaches the request because requestStores reads searchEdit itself;
            // the category sent is the saved one, not keyword.
            activity.requestStores("10", BotiqueStoreListActivity
                    .getSavedCategory());
        }
        return false;
    }
}
