/*
 * Toggles one keyword button. The button's tag, turned into a string, is the key in the popup's
 * params map, and the key's presence there means the keyword is selected.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

final class ItemToggleClickListener implements android.view.View.OnClickListener {
    final ScrollPagerAdapter pagerAdapter;

    ItemToggleClickListener(ScrollPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        // An absent key is added with the value "true" and a present key is removed, so a second
        // click undoes the first.
        if (!pagerAdapter.popup.params.containsKey(String.valueOf(view.getTag()))) {
            view.setSelected(true);
            pagerAdapter.popup.params.put(String.valueOf(view.getTag()), "true");
        } else {
            view.setSelected(false);
            pagerAdapter.popup.params.remove(String.valueOf(view.getTag()));
        }
    }
}
