/*
 * Lists the user's valid cards for sharing. When one is tapped, it is handed to a
 * SendCardFriendLayout embedded in the same screen, which walks through choosing a friend and
 * sending. The list refreshes from CardUtils on create and whenever a card-list fetch broadcast
 * reports 0 or 9. Once created, the send layout is kept in sendCardLayout and consulted by the
 * back button, onResume, onActivityResult and onDestroy, so the screen's behavior depends on that
 * layout's state.
 */
package com.brinetor.wevip.share;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.R;
import com.brinetor.wevip.add.AddCardActivity;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.send.SendCardFriendLayout;

import java.util.List;

public class ShareCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static void start(final Context context) {
	final Intent intent = new Intent(context, ShareCardActivity.class);
	context.startActivity(intent);
    }

    static void clearSendCardLayout(final ShareCardActivity activity) {
	// With the field null, the back button finishes the activity and the next card tap sets the
	// layout up again from scratch.
	activity.sendCardLayout = null;
    }

    private Button backButton;
    public TextView titleView;
    private ListView listView;
    private ShareCardAdapter adapter;
    LinearLayout contentLayout;
    SendCardFriendLayout sendCardLayout = null;

    @Override
    public final void handleBroadcast(final Intent intent) {
	if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCardListResponse")) {
	    final String retString = intent.getStringExtra("kResponseRet");

	    // Only ret 0 or 9 reloads the list; other values leave the current list shown.
	    if (retString.equals("0") || retString.equals("9")) {
		refreshCardList();
	    }
	} else if (intent.getAction().equals("kTitleChanged")) {
	    final String text = intent.getStringExtra("title");
	    titleView.setText(text);
	}
    }

    @Override
    public final void registerFilters(final IntentFilter filter) {
	filter.addAction("com.brinetor.wevip.kCBFetchCardListResponse");
	filter.addAction("kTitleChanged");
    }

    void refreshCardList() {
	final List<InsertCardInfo> cardList = CardUtils.getValidCards();
	// With no valid cards, the list area is replaced by the empty-state view.
	if (cardList == null || cardList.size() == 0) {
	    findViewById(R.id.normal_layout).setVisibility(View.GONE);
	    findViewById(R.id.no_share_card).setVisibility(View.VISIBLE);
	} else {
	    findViewById(R.id.normal_layout).setVisibility(View.VISIBLE);
	    findViewById(R.id.no_share_card).setVisibility(View.GONE);

	    if (adapter != null) {
		adapter.setCards(cardList);
		adapter.notifyDataSetChanged();
	    }
	}
    }

    public void onBack(final View view) {
	// Checks run in order and the first match wins. Taps are ignored while animating or once the
	// letter animation has begun; otherwise a hidden layout is shown again, else the card selector
	// is closed, else the contact list is closed, else the send panel is hidden.
	if (sendCardLayout == null) {
	    finish();
	} else {
	    if (sendCardLayout.animating) {
		System.out.println("正在动画");
	    } else if (sendCardLayout.shared) {
		System.out.println("正在开始送卡动画");

	    } else if (sendCardLayout.hidden) {
		contentLayout.setVisibility(View.GONE);
		sendCardLayout.show();
	    } else if (sendCardLayout.selectorLayout != null) {
		System.out.println("隐藏选卡界面");
		sendCardLayout.animateInto(sendCardLayout.selectorLayout);
		sendCardLayout.dismissSelector();
	    } else if (sendCardLayout.contactLayout != null) {
		sendCardLayout.friendRequired = false;
		System.out.println("关闭自动选卡");
		System.out.println("隐藏联系人界面");
		sendCardLayout.animateInto(sendCardLayout.contactLayout);
		sendCardLayout.dismissContacts();
	    } else if (sendCardLayout != null) {
		System.out.println("隐藏sendCard界面");
		sendCardLayout.hidePanel(true);
	    } else {
		finish();
	    }
	}
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.share_card_activity);

	backButton = (Button) findViewById(R.id.navi_back);
	titleView = (TextView) findViewById(R.id.navi_title);
	contentLayout = (LinearLayout) findViewById(R.id.content);
	listView = (ListView) findViewById(R.id.list_view);
	listView.setOnItemClickListener(this);

	adapter = new ShareCardAdapter(this, this);
	listView.setAdapter(adapter);
	refreshCardList();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
	    final long id) {
	if (adapter != null) {
	    final InsertCardInfo cardInfo = adapter.getCards().get(position);

	    backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.navi_back));
	    contentLayout.setVisibility(View.GONE);

	    // The first tap finds the layout in this activity's view tree and starts it with the
	    // tapped card; later taps only show the existing layout again.
	    if (sendCardLayout == null) {
		titleView.setText("选择好友");
		System.out.println("没有，新建一个");

		sendCardLayout = (SendCardFriendLayout) findViewById(R.id.send_card_friend_layout);
		sendCardLayout.setListener(new ShareCardVisibilityListener(this));
		sendCardLayout.startWithInsertCard(this, cardInfo, "2", false, false, true);
		sendCardLayout.show();

	    } else {
		System.out.println("已经有了，显示出来");
		sendCardLayout.show();

		// A layout that already has a recipient shows the share title, otherwise the
		// friend-picking title.
		if (sendCardLayout.toUser != null) {
		    titleView.setText("共享会员卡");
		} else {
		    titleView.setText("选择好友");
		}
	    }
	}
    }

    @Override
    protected void onResume() {
	System.out.println("回调，开始动画");
	if (sendCardLayout != null) {
	    // Setting shared before showLetter makes the letter show once, because a later resume sees
	    // shared as true and skips it.
	    if (sendCardLayout.sent && !sendCardLayout.shared) {
		sendCardLayout.shared = true;
		sendCardLayout.showLetter();
	    }

	    if (sendCardLayout.contactLayout != null) {
		System.out.println("重新获取联系人");
		// Contacts are read again on every resume, so entries changed while away appear.
		sendCardLayout.contactLayout.getContact();
	    }
	}
	super.onResume();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	// Result 301 carries an edited message, which is passed to the send layout.
	if (resultCode == 301 && sendCardLayout != null) {
	    sendCardLayout.setCardSendMessage(data);
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	if (sendCardLayout != null) {
	    // The layout is unregistered only when one was created.
	    sendCardLayout.unregister();
	}
    }

    public void onStartAddCardActivity(final View view) {
	AddCardActivity.start(this, true);
    }
}
