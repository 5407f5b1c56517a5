/*
 * Lists cached messages under three tabs that are chosen by message-type ranges: 0–999, 1000–1999,
 * and 2000 and up. In each tab the messages are grouped by month into a pinned-section list.
 * onCreate takes the shared message list from DataCache, and each tab click sets currentType
 * before showMessages rebuilds the adapter's groups. Tapping an unread message marks it read,
 * re-splits the cache and broadcasts a refresh action, which this screen also listens for. The tap
 * then opens a screen that depends on the tab. A long press asks for confirmation before
 * MessageReadCallback acts on the chosen message.
 */
package com.brinetor.wevip.send;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.UnReadMessage;
import com.brinetor.http.info.UnReadMessageList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.card.ConsumeDetailActivity;
import com.brinetor.wevip.card.PinnedSectionListView;
import com.brinetor.wevip.data.AlertDialogBuilder;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.reserve.ReserveActivity;
import com.brinetor.wevip.setting.ShareHistoryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RemindSendTabActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{

	private ImageButton dealButton, shareButton, systemButton;
	private LinearLayout noDataLayout, haveDataLayout;
	private ImageView noDataImage;
	private PinnedSectionListView listView;
	RemindGroupAdapter adapter;
	/**
	 * Tab identifiers. currentType always holds one of these values and decides both the filter
	 * and the empty-state image.
	 */
	private int dealType = 0, shareType = 1, systemType = 2;
	private int currentType = 0;
	/**
	 * This is the same list object DataCache returns, so changing a message's read flag here also
	 * changes the cache's copy.
	 */
	UnReadMessageList allMessages;
	private void refreshList()
	{
		showMessages(adapter);
	}

	public static void start(Activity context) {
        Intent intent = new Intent(context, RemindSendTabActivity.class);
        // Request code 1000. onBack returns result 200 with the original intent.
        context.startActivityForResult(intent, 1000);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_send_tab_list);
		dealButton = (ImageButton) findViewById(R.id.imgBtn_dealMsg);
		shareButton = (ImageButton) findViewById(R.id.imgBtn_shareMsg);
		systemButton = (ImageButton) findViewById(R.id.imgBtn_systemMsg);
		
		noDataLayout = (LinearLayout) findViewById(R.id.consume_no_data);
		haveDataLayout = (LinearLayout) findViewById(R.id.consume_have_data);
		listView = (PinnedSectionListView) findViewById(R.id.consume_list_view);
		noDataImage = (ImageView) findViewById(R.id.consume_no_data_img);
		allMessages = DataCache.getAllMessages();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener( this );
		adapter = new RemindGroupAdapter(RemindSendTabActivity.this, this);
		listView.setShadowVisible(false);
		listView.setAdapter( adapter );
		dealButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		systemButton.setOnClickListener(this);

		// The deal tab is selected first, which matches currentType's starting value of 0.
		dealButton.setSelected(true);
		refreshList();
	}
	
	public void onBack(View v)
	{
		setResult(200, getIntent());
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imgBtn_dealMsg:
				dealButton.setSelected(true);
				systemButton.setSelected(false);
				shareButton.setSelected(false);
				currentType = dealType;
				refreshList();
				break;
			case R.id.imgBtn_shareMsg:
				dealButton.setSelected(false);
				systemButton.setSelected(false);
				shareButton.setSelected(true);
				currentType = shareType;
				refreshList();
				break;
			case R.id.imgBtn_systemMsg:
				dealButton.setSelected(false);
				systemButton.setSelected(true);
				shareButton.setSelected(false);
				currentType = systemType;
				refreshList();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		List<UnReadMessage> list = allMessages.getList();
		// The position indexes the adapter's flat item list, which includes section rows, so it is
		// not a position in allMessages.
		RemindListItem item = adapter.items.get(position);
		// Items of type 1 carry no message to act on, so the tap is ignored.
		if (item.type == 1)
		{
			return;
		}
		UnReadMessage message = item.message;
		// Only an unread message that is still in the cached list triggers the cache update and
		// the broadcast. Tapping a read message goes straight to the screen opened below.
		if (list.contains(message) && !message.isRead())
		{
			message.setRead(true);
			allMessages.setList(list);
			// Re-derives the cache's unread and read lists from the updated full list so that
			// other screens' counts agree.
			DataCache.splitUnreadMessages(allMessages);

			System.out.println("发送通知");
			Intent intent = new Intent().setAction("com.brinetor.wevip.kCBRefreshMessageCountResponse");
			sendBroadcast(intent);
			
			showMessages(adapter);
		}

		// The screen to open depends on the current tab. On the system tab only type 2005 opens
		// anything, and only if its card can still be found.
		if (currentType == dealType)
		{
			InsertCardInfo insertCardInfo = CardUtils.findCardById(message.getCardID());
			if (insertCardInfo == null)
			{
				showToast(R.string.CardHasBeenRemoved);
			}
			else
			{
				ConsumeDetailActivity.startWithId(RemindSendTabActivity.this, ConsumeDetailActivity.MODE_FROM_LIST, insertCardInfo, message.getConsumeID());
			}
		}
		else if (currentType == shareType)
		{
			System.out.println("共享");
			ShareHistoryActivity.startWithMessage(RemindSendTabActivity.this, message);
		}
		else
		{
			System.out.println("系统");
			if (message.getType()==2005)
			{
				InsertCardInfo insertCardInfo = CardUtils.findCardById(message.getCardID());
				if (insertCardInfo == null)
				{
					showToast(R.string.CardHasBeenRemoved);
				}
				else
				{
					ReserveActivity.start(RemindSendTabActivity.this,insertCardInfo,1);//转预约页面
				}
			}
		}
	}
	
	public final void showMessages(RemindGroupAdapter adapter)
	{
		// Filters by range. With share, messages of type 1000 to 1999 match. With deal, 0 to 999.
		// With system, 2000 and above. A negative type falls into no tab.
		int type = currentType;
		List<UnReadMessage> list = new ArrayList<UnReadMessage>();
		for (UnReadMessage message : allMessages.getList())
		{
			int messageType = message.getType();
			if (type == shareType)
			{
				if ((messageType >= 1000) && (messageType < 2000))
				{
					list.add(message);
				}
			}
			else
			{
				if (type == dealType)
				{
					if ((messageType >= 0) && (messageType < 1000))
					{
						list.add(message);
					}
				}
				else
				{
					if (type == systemType)
					{
						if (messageType >=2000)
						{
							list.add(message);
						}
					}
				}
			}
		}

		// The keys are month strings, ordered by the comparator supplied. Each key maps to the
		// messages of that month in the same order as the filtered list.
		Map<String, List<UnReadMessage>> groupByDate = new TreeMap<String, List<UnReadMessage>>(new ReverseStringComparator(this));
		for (UnReadMessage message : list)
		{
			// The first seven characters form the month key, so "yyyy-MM-dd" becomes "yyyy-MM". A
			// date shorter than seven characters throws StringIndexOutOfBoundsException.
			String date = message.getDate().substring(0, 7);
			List<UnReadMessage> monthMessages = groupByDate.get(date);
			if (monthMessages == null)
			{
				monthMessages = new ArrayList<UnReadMessage>();
				groupByDate.put(date, monthMessages);
			}
			monthMessages.add(message);
		}
		System.out.println("");
		// An empty map means the current tab has no messages. In that case the list is hidden and
		// a tab-specific placeholder image is shown, with the else branch covering the system tab.
		if (groupByDate.size() > 0)
		{
			DebugLog.logInfo("lining", "有数据");
			haveDataLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			adapter.updateGroups( groupByDate );
			adapter.notifyDataSetChanged();
		}
		else
		{
			DebugLog.logInfo("lining", "无数据");
			haveDataLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			if (currentType == dealType)
			{
				noDataImage.setBackgroundResource(R.drawable.no_data_deal_img);
			}
			else if (currentType == shareType)
			{
				noDataImage.setBackgroundResource(R.drawable.no_data_share_img);
			}
			else
			{
				noDataImage.setBackgroundResource(R.drawable.no_data_system_img);
			}
		}
	}
	
	@Override
	public void registerFilters(IntentFilter filter)
	{
		super.registerFilters(filter);
		// Listens for the same action that onItemClick broadcasts, so this screen also gets the
		// message-count refresh.
		filter.addAction("com.brinetor.wevip.kCBRefreshMessageCountResponse");
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		System.out.println("长按");
		final RemindListItem item = adapter.items.get(position);
		// Returning true even for section rows consumes the long press so that no click follows
		// it.
		if (item.type == 1)
		{
			return true;
		}
		final UnReadMessage selectedMessage = item.message;
		new AlertDialogBuilder(currentActivity).setMessage(R.string.remind_is_sure_delete).setPositiveButton(
				R.string.remind_yes_delete, new MessageReadCallback(this, selectedMessage, view)).build().show(findViewById(R.id.remind_msg_list_layout));
		return true;
	}
	
}
