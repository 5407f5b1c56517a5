/*
 * A ListView of a card's share persons that sizes itself so every row shows at once. bindCardInfo
 * stores the card and picks rowCount from the card's status and type. It then either hides the
 * list, or refreshes the adapter and sets the height from each row's measured size. Each
 * constructor builds a SharePersonAdapter around this view and sets it, so the adapter exists
 * before bindCardInfo is called.
 */
package com.brinetor.wevip.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinetor.http.info.InsertCardInfo;

public class CBSharePersonListView extends ListView {
    private SharePersonAdapter adapter;
    InsertCardInfo cardInfo;
    /**
     * Number of rows chosen by bindCardInfo. It keeps its old value when the card leads to a
     * hidden list.
     */
    int rowCount;
    CardActionCallback listener;

    public CBSharePersonListView(Context context) {
        super(context);
        adapter = new SharePersonAdapter(this, context);
        setAdapter(adapter);
    }

    public CBSharePersonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new SharePersonAdapter(this, context);
        setAdapter(adapter);
    }

    public CBSharePersonListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adapter = new SharePersonAdapter(this, context);
        setAdapter(adapter);
    }

    // Returns true when the list ends up hidden.
    public final boolean bindCardInfo(InsertCardInfo cardInfo) {
        boolean hidden = true;
        this.cardInfo = cardInfo;

        // Status 4, 6 or 7 always gives two rows. Otherwise card type 0 or 1 gives one row per
        // share person plus one, e.g. three share persons give rowCount 4. Any other case hides
        // the list.
        if (cardInfo.getUserCardStatus() == 4 ||
                cardInfo.getUserCardStatus() == 7 ||
                cardInfo.getUserCardStatus() == 6) {
            hidden = false;
            rowCount = 2;
        } else if (cardInfo.getUserCardType() == 0 ||
                cardInfo.getUserCardType() == 1) {
            hidden = false;
            rowCount = cardInfo.getSharePersons().size() + 1;
        }
        if (hidden) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(this);
        }
        return hidden;
    }

    /**
     * Fixes the list height to the sum of every row's measured height plus one divider between
     * each pair of rows. For example, three 60 px rows with 2 px dividers give 184 px. Nothing
     * happens when there is no adapter.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a new row for each measurement
            // instead of reusing one.
            View listItem = listAdapter.getView(i, null, listView);
            // UNSPECIFIED in both directions, so each row reports its natural height.
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public void setSharePersonListViewListener(CardActionCallback listener) {
        this.listener = listener;
    }
}
