/*
 * Shows cached messages in two tabs. The consume tab holds types 0 and 9, and the share tab holds
 * types 1000 to 1005. onCreate reads DataCache's full, unread and read lists, and lights each
 * tab's dot when an unread message of that tab's types exists. refreshList then uses
 * filterByType(currentType) to build a new adapter or to show tab-specific empty-state texts.
 * Tapping a row marks the message read, updates the cache and broadcasts a refresh. On the share
 * tab it also opens the share history. A long press confirms before RemindRefreshCallback runs
 * with selectedMessage set.
 */
package com.brinetor.wevip.send;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetor.http.info.UnReadMessage;
import com.brinetor.http.info.UnReadMessageList;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.AlertDialogBuilder;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.setting.ShareHistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class RemindTabActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private TextView consumeTab, shareTab;
	private LinearLayout noDataLayout, haveDataLayout;
	private ListView listView;
	private ImageView noDataImage, shareDot, consumeDot;
	private TextView infoText, movementText, contentText;
	RemindMessageAdapter adapter;
	private int consumeType = 0, shareType = 1;
	/**
	 * 0 is the consume tab and 1 is the share tab. The consume tab is shown first.
	 */
	int currentType = 0;
	/**
	 * Set on long press before the dialog opens, so RemindRefreshCallback can read which message
	 * was chosen.
	 */
	UnReadMessage selectedMessage;
	UnReadMessageList allMessages;
	private UnReadMessageList unreadMessages,readMessages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_tab_list);
		consumeTab = (TextView) findViewById(R.id.consume_title);
		shareTab = (TextView) findViewById(R.id.share_title);
		noDataLayout = (LinearLayout) findViewById(R.id.consume_no_data);
		haveDataLayout = (LinearLayout) findViewById(R.id.consume_have_data);
		listView = (ListView) findViewById(R.id.consume_list_view);
		noDataImage = (ImageView) findViewById(R.id.consume_no_data_img);
		infoText = (TextView) findViewById(R.id.consume_infomartion);
		movementText = (TextView) findViewById(R.id.consume_movement);
		contentText = (TextView) findViewById(R.id.consume_show_content);
		shareDot = (ImageView) findViewById(R.id.share_img);
		consumeDot = (ImageView) findViewById(R.id.consume_img);
		allMessages = DataCache.getAllMessages();
		unreadMessages = DataCache.getUnreadMessages();
		readMessages = DataCache.getAlreadyReadMessages();
		// A dot is only ever made visible here. onItemClick hides it later once the cache holds no
		// unread messages at all.
		if(unreadMessages!=null&&unreadMessages.getList().size()>0){
			for (UnReadMessage message : unreadMessages.getList()) {
				if (message.getType() == 1000 || message.getType() == 1001
						|| message.getType() == 1002
						|| message.getType() == 1003
						|| message.getType() == 1004
						|| message.getType() == 1005) {
					shareDot.setVisibility(View.VISIBLE);
				}
				if (message.getType() == 0 || message.getType() == 9) {
					consumeDot.setVisibility(View.VISIBLE);
				}
			}
		}
		
		consumeTab.setOnClickListener(this);
		shareTab.setOnClickListener(this);
		refreshList();
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consume_title:
			currentType = consumeType;
			consumeTab.setBackgroundResource(R.drawable.tab_left_h_black);
			shareTab.setBackgroundResource(R.drawable.tab_right_n_black);
			refreshList();
			break;
		case R.id.share_title:
			currentType = shareType;
			consumeTab.setBackgroundResource(R.drawable.tab_left_n_black);
			shareTab.setBackgroundResource(R.drawable.tab_right_h_black);
			refreshList();
			break;
		}
	}

	private void refreshList() {
		List<UnReadMessage> list = filterByType(currentType);
		if (list != null && list.size() > 0) {
			haveDataLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			// A new adapter is built on every refresh with a non-empty list, so any scroll
			// position is lost when the tab is switched. The listeners are set again on each
			// refresh.
			adapter = new RemindMessageAdapter(RemindTabActivity.this,RemindTabActivity.this);
			listView.setAdapter(adapter);
			adapter.setMessages(list);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
		} else {
			haveDataLayout.setVisibility(View.GONE);
			int type = currentType;
			noDataLayout.setVisibility(View.VISIBLE);
			haveDataLayout.setVisibility(View.GONE);
			// The texts fill the same format strings with the tab's title. The share tab instead
			// uses its own format strings with an empty argument.
			if (type == consumeType) {
				noDataImage
						.setBackgroundResource(R.drawable.tab_no_consumption_detail);
				infoText.setText(String.format(getResources().getString(
						R.string.remind_infomartion), getResources().getString(
						R.string.consume_title)));
				movementText.setText(String.format(getResources().getString(
						R.string.remind_movement), getResources().getString(
						R.string.consume_title)));
				contentText.setText(String.format(getResources().getString(
						R.string.remind_show_content), getResources()
						.getString(R.string.consume_title)));
			} else if (type == shareType) {
				noDataImage.setBackgroundResource(R.drawable.tab_user_grey);
				infoText.setText(String.format(getResources().getString(
						R.string.remind_infomartion), getResources().getString(
						R.string.share_title)));
				movementText.setText(String.format(getResources().getString(
						R.string.remind_share_movement), ""));
				contentText.setText(String.format(getResources().getString(
						R.string.remind_share_content), ""));
			}
		}
	}
	
	public final List<UnReadMessage> filterByType(int type) {
		List<UnReadMessage> list = new ArrayList<UnReadMessage>();
		// allMessages must already be set, as onCreate does before the first refresh.
		for (UnReadMessage message : allMessages.getList()) {
			// Exactly one of the two conditions can match for a given type, so no message is added
			// twice. Any type other than 0 or 1 returns an empty list.
			if ((type == shareType) && ((message.getType() == 1000) || 
					(message.getType() == 1001) || (message.getType() == 1002) || 
					(message.getType() == 1003) ||
					(message.getType() == 1004) || (message.getType() == 1005))) {
				list.add(message);
			}

			if ((type == consumeType) && ((message.getType() == 0) || 
					(message.getType() == 9))){
				list.add(message);
			}
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<UnReadMessage> list = allMessages.getList();
		// The adapter here is the one refreshList last built, so the position indexes the filtered
		// list and not allMessages.
		UnReadMessage message = (UnReadMessage) adapter.getItem(position);
		if (list.contains(message) && !message.isRead()) {
			// Removing the message and adding it back moves it to the end of the cached list
			// before the cache is re-split.
			list.remove(message);
			message.setRead(true);
			list.add(message);
			allMessages.setList(list);
			DataCache.splitUnreadMessages(allMessages);

			
			Intent intent = new Intent()
					.setAction("com.brinetor.wevip.kCBRefreshMessageCountResponse");
			sendBroadcast(intent);
		}
		TextView titleView = (TextView) view.findViewById(R.id.remindItemTitle);
		
		// Greys the tapped row at once, without waiting for a refresh.
		titleView.setTextColor(view.getResources().getColor(R.color.grey_bg));

		if (currentType == shareType) {
			// The dot is hidden only when the cache has no unread messages of any type, not just
			// none in this tab.
			if (DataCache.getUnreadMessages().getList().size() <= 0) {
				shareDot.setVisibility(View.GONE);
			}
			ShareHistoryActivity.startWithMessage(RemindTabActivity.this,
					message);
		} else {
			if (DataCache.getUnreadMessages().getList().size() <= 0) {
				consumeDot.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		selectedMessage = (UnReadMessage) adapter.getItem(position);
		new AlertDialogBuilder(currentActivity).setMessage(
				R.string.remind_is_sure_delete).setPositiveButton(R.string.remind_yes_delete,
						new RemindRefreshCallback(this)).build().show(
								findViewById(R.id.remind_consume_layout));
		return true;
	}
}
