package com.brinetor.wevip.main.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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

/**
 * Shows items four per page in fixed button slots. Selection lives in the popup's params map,
 * keyed by the item id as a string.
 */
final class ScrollPagerAdapter extends PagerAdapter {
    public List<Map<String, Object>> items;
    final ConsumeCommentPopup letterView;
    private PointsView pointsView;
    private ScrollViewPager scrollPager;

    public ScrollPagerAdapter(ConsumeCommentPopup consumecommentpopup, PointsView pointsview,
              ScrollViewPager scrollviewpager) {
        super();
        items = new ArrayList();
        letterView = consumecommentpopup;
        pointsView = pointsview;
        scrollPager = scrollviewpager;
    }

    @Override
    public final int getCount() {
        // Rounds up when dividing by four: 0 items give 0 pages, 1 to 4 give 1, 5 give 2.
        return items.size() != 0 ? (items.size() - 1) / 4 + 1 : 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        int ai[] = new int[4];
        ai[0] = R.id.comment_btn1;
        ai[1] = R.id.comment_btn2;
        ai[2] = R.id.comment_btn3;
        ai[3] = R.id.comment_btn4;
        View view = LinearLayout.inflate(letterView.context, R.layout.membercard_unreadmessage_scrollview, null);
        ((ViewPager) viewgroup).addView(view, 0);
        for (int j = 0; j < 4; j++) {
            Button button = (Button) view.findViewById(ai[j]);
            // Slots past the last item are INVISIBLE, not GONE, so a part-filled last page keeps
            // the same button positions.
            if ((i * 4) + j < items.size()) {
                button.setVisibility(View.VISIBLE);
                // Each item map needs "name" and "id" entries. The id becomes the tag that serves
                // as the params key.
                button.setText(((Map<?, ?>) items.get((i * 4) + j)).get("name").toString());
                button.setTag(((Map<?, ?>) items.get((i * 4) + j)).get("id"));
                if (letterView.params.containsKey(String.valueOf(button.getTag())))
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
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        ((ViewPager) viewgroup).removeView((View) obj);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Pages are matched by identity, since instantiateItem returns the inflated view itself.
        return view == obj;
    }

    public final void setItems(List list) {
        if (list != null) {
            items = list;
            pointsView.setCount(getCount());
            // Same page count as getCount, e.g. 9 items give 3. A null list is ignored and the old
            // items stay.
            scrollPager.setLength(getCount());
        }
    }
}
