package com.brinetor.wevip.main.view;

import android.view.View;

/**
 * Toggles an item's selection. The tag as a string is its key in params, and a present key means
 * selected.
 */
final class ItemToggleClickListener implements android.view.View.OnClickListener {
    final ScrollPagerAdapter pagerAdapter;

    ItemToggleClickListener(ScrollPagerAdapter scrollpageradapter) {
        pagerAdapter = scrollpageradapter;
    }

    @Override
    public final void onClick(View view) {
        // The key must be built the same way instantiateItem checks it, or re-created pages lose
        // their selection.
        if (!pagerAdapter.letterView.params.containsKey(String.valueOf(view.getTag()))) {
            view.setSelected(true);
            pagerAdapter.letterView.params.put(String.valueOf(view.getTag()), "true");
        } else {
            view.setSelected(false);
            pagerAdapter.letterView.params.remove(String.valueOf(view.getTag()));
        }
    }
}
