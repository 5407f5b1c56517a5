/*
 * Pages the popup's comment keywords four to a page for a ScrollViewPager. setItems replaces the
 * item list and passes the new page count to the PointsView and to the pager. Each page is
 * inflated with four buttons. Each button shows a keyword's name, carries its id as a tag, and
 * shows and toggles that keyword's entry in the popup's params map.
 */
package com.brinetor.wevip.main.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brinetor.wevip.R;
import com.brinetor.widget.PointsView;
import com.brinetor.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ScrollPagerAdapter extends PagerAdapter {
    /**
     * Each map must hold a "name" and an "id" entry, because instantiateItem reads both.
     */
    public List<Map<String, Object>> items;
    final ConsumeCommentPopup popup;
    private PointsView pointsView;
    private ScrollViewPager scrollPager;

    public ScrollPagerAdapter(ConsumeCommentPopup popup, PointsView pointsView,
              ScrollViewPager scrollPager) {
        super();
        items = new ArrayList();
        this.popup = popup;
        this.pointsView = pointsView;
        this.scrollPager = scrollPager;
    }

    @Override
    public final int getCount() {
        // The page count is the item count divided by four, rounded up. For example, 9 items give
        // (9-1)/4+1 = 3 pages, and an empty list gives 0.
        return items.size() != 0 ? (items.size() - 1) / 4 + 1 : 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int slotIds[] = new int[4];
        slotIds[0] = R.id.comment_btn1;
        slotIds[1] = R.id.comment_btn2;
        slotIds[2] = R.id.comment_btn3;
        slotIds[3] = R.id.comment_btn4;
        View view = LinearLayout.inflate(popup.context, R.layout.membercard_unreadmessage_scrollview, null);
        container.addView(view, 0);
        for (int slot = 0; slot < 4; slot++) {
            Button button = (Button) view.findViewById(slotIds[slot]);
            // Slot s of page p shows item p*4+s. Slots past the end are made INVISIBLE, not GONE,
            // so the partial last page keeps the same layout. For example, 9 items leave page 2
            // with one visible button.
            if ((position * 4) + slot < items.size()) {
                button.setVisibility(View.VISIBLE);
                button.setText(items.get((position * 4) + slot).get("name").toString());
                button.setTag(items.get((position * 4) + slot).get("id"));
                // Selection is restored from params, so a page rebuilt after scrolling away shows
                // the same choices.
                if (popup.params.containsKey(String.valueOf(button.getTag())))
                    button.setSelected(true);
                else
                    button.setSelected(false);
                button.setOnClickListener(new ItemToggleClickListener(this));
            } else {
                button.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public final void setItems(List list) {
        // A null list is ignored, and the old items and counts stay in place.
        if (list != null) {
            items = list;
            pointsView.setCount(getCount());
            scrollPager.setLength(getCount());
        }
    }
}
