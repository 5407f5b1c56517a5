/*
 * Lists UnReadMessage entries for RemindTabActivity, and each row shows the message text and its
 * date. Unread titles are black and read titles are grey. A new list comes in through setMessages,
 * after which callers call notifyDataSetChanged, as RemindRefreshCallback does. Rows are inflated
 * once and reuse a RemindMessageViewHolder kept in the view tag.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinetor.http.info.UnReadMessage;
import com.brinetor.wevip.R;

import java.util.List;

final class RemindMessageAdapter extends BaseAdapter {

    final RemindTabActivity activity;
    private LayoutInflater inflater;
    private List<UnReadMessage> messages = null;

    public RemindMessageAdapter(RemindTabActivity remindTabActivity, Context context) {
		super();
		activity = remindTabActivity;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * This only replaces the reference; the list view does not change until notifyDataSetChanged
	 * is called.
	 */
	public final void setMessages(List<UnReadMessage> msgs) {
        this.messages = msgs;
    }

	@Override
    public final int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
    public final Object getItem(int position) {
		// Unlike getCount, this does not allow for a null list, so it is only valid after
		// setMessages has supplied one.
		return messages.get(position);
	}

	@Override
    public final long getItemId(int position) {
		return position;
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		RemindMessageViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new RemindMessageViewHolder(this);
			convertView = inflater.inflate(R.layout.remind_share_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.remindItemTitle);
	        holder.text = (TextView) convertView.findViewById(R.id.remindItemText);
	        convertView.setTag(holder);
		} else {
			holder = (RemindMessageViewHolder) convertView.getTag();
		}
		
		// Both branches set the colour because a recycled row keeps the colour of the message it
		// showed before.
		if(!messages.get(position).isRead()) {
    		holder.title.setTextColor(convertView.getResources().getColor(R.color.black));
    	} else {
    		holder.title.setTextColor(convertView.getResources().getColor(R.color.grey_bg));
    	}
		
		holder.title.setText(messages.get(position).getMessage());
		holder.text.setText(messages.get(position).getDate());
		return convertView;
	}
}
