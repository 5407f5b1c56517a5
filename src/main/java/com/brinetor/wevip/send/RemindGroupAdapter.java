package com.brinetor.wevip.send;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.http.info.UnReadMessage;
import com.brinetor.widget.commonUI.BaseListAdapter;
import com.brinetor.wevip.R;
import com.brinetor.wevip.card.PinnedSectionAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

final class RemindGroupAdapter extends BaseListAdapter implements PinnedSectionAdapter {

    final RemindSendTabActivity activity;
    private Context context;
    /**
     * Group keys sort in descending order until updateGroups replaces the map. From then on the
     * order is the passed map's iteration order.
     */
    private Map<String, List<UnReadMessage>> groups = new TreeMap<String, List<UnReadMessage>>(new RemindGroupComparator(this));
    List<RemindListItem> items;

    public RemindGroupAdapter(RemindSendTabActivity sendTabActivity, Context context) {
		super();
		activity = sendTabActivity;
		this.context = context;
	}

	/**
	 * Flattens groups into rows; {"b":[m1,m2],"a":[m3]} iterated b then a gives [header b, m1, m2,
	 * header a, m3]. It does not notify the list.
	 */
	public final void updateGroups(Map<String, List<UnReadMessage>> groups) {
        this.groups = groups;
        items = new ArrayList<RemindListItem>();
        Iterator<Entry<String, List<UnReadMessage>>> iterator = this.groups.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, List<UnReadMessage>> entry = iterator.next();
            RemindListItem group = new RemindListItem(1);
            group.title = entry.getKey();
            items.add(group);
            for (UnReadMessage message : entry.getValue()) {
                RemindListItem item = new RemindListItem(0);
                item.content = message.getMessage();
                item.date = message.getDate();
                item.message = message;
                items.add(item);
            }
        }
    }

    @Override
    public final boolean isItemPinned(int position) {
        return position == 1;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // getItem and getItemId carry no data. Row data lives in items.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Types must stay below getViewTypeCount (2). Positions past the end fall back to 0.
     */
    @Override
    public final int getItemViewType(int position) {
    	int type = 0;
    	if(position >= items.size()) {
    		System.out.println(position);
    		type = 0;
    	} else {
    		type = items.get(position).type;
    	}
    	return type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	RemindItemViewHolder holder = null;
        // One layout serves both types. Visibility of monthTitle and cellLayout decides which part
        // shows.
        if (convertView != null && convertView.getTag() != null) {
        	holder = (RemindItemViewHolder) convertView.getTag();
        } else {
            convertView = RelativeLayout.inflate(context, R.layout.remind_msg_list_cell_layout, null);
            holder = new RemindItemViewHolder(this);
            holder.monthTitle = (TextView) convertView.findViewById(R.id.month_title);
            holder.cellLayout = (LinearLayout) convertView.findViewById(R.id.cell_layout);
            holder.content = (TextView) convertView.findViewById(R.id.msg_content);
            holder.date = (TextView) convertView.findViewById(R.id.dateText);
            convertView.setTag(holder);
        }
        RemindListItem item = items.get(position);
        if(item.type == 1) {
        	holder.monthTitle.setVisibility(View.VISIBLE);
        	holder.cellLayout.setVisibility(View.GONE);
        	holder.monthTitle.setText(item.title);
        } else if(item.type == 0) {
        	holder.monthTitle.setVisibility(View.GONE);
        	holder.cellLayout.setVisibility(View.VISIBLE);
        	holder.content.setText(item.content);
        	holder.date.setText(item.date);
        	// Message rows always carry a message, since updateGroups sets it. The color is chosen
        	// on every bind: black for unread, grey for read.
        	if(!item.message.isRead()) {
        		holder.content.setTextColor(convertView.getResources().getColor(R.color.black));
        	} else {
        		holder.content.setTextColor(convertView.getResources().getColor(R.color.grey_bg));
        	}
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
