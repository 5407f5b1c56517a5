/*
 * Gives away cards in two modes, picked by the tab-mode extra that launchTab and launchWithCard
 * set and launchShare leaves out. In tab mode two tabs share the screen: owned cards that can be
 * given, and a store of card companies fetched by an HTTP task whose reply comes back as a
 * broadcast to handleBroadcast, which then reads DataCache. Tapping a row in either list binds a
 * SendCardFriendLayout panel over the content, and onBack steps back through that panel's layers
 * one at a time. Without tab mode, onCreate opens the panel at once for the card passed in the
 * intent.
 */
package com.brinetor.wevip.send;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CardCompanyInfo;
import com.brinetor.http.info.CardCompanyList;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.share.ShareAppendMainActivity;
import com.brinetor.wevip.share.ShareContactActivity;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;
import com.brinetor.widget.commonUI.OnLoadListener;
import com.brinetor.widget.commonUI.OnPullListener;

import java.util.List;

/**
 * 赠送卡片界面 卡券界面, 会传入一个参数，是选中
 */
public class SendCardTabActivity_N extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnLoadListener, OnPullListener {
	/**
	 * Tab indexes 0 and 1. currentTab belongs to this instance; -1 means no tab is
	 * shown yet. switchTab compares against it, and onDestroy resets it.
	 */
	private static int TAB_CARDS = 0;
	private static int TAB_STORE = 1;
	private int currentTab = -1;
	/** 返回 */
	private Button backButton;
	/** 标题文本 */
	public TextView titleText;
	/** 拥有的卡券 */
	private LinearLayout buyTabLayout;
	/** 卡券商店 */
	private LinearLayout storeTabLayout;
	/**
	 * Built anew each time the store tab is entered, so it is null until that tab has been shown
	 * once.
	 */
	private CardCompanyAdapter storeAdapter;
	/** 卡券商店 */
	private LinearLayout tapLeftLayout;
	/** 拥有的卡券 */
	private LinearLayout tapRightLayout;
	private Context self;
	/**
	 * Read again from the intent on every tab switch. It decides whether a row click starts a gift
	 * tied to shareCardInfo or a plain send.
	 */
	private boolean fromShare;
	/**
	 * Set in onCreate from the tab-mode extra. The store and card views are only looked up when it
	 * is true.
	 */
	private boolean tabMode;
	private InsertCardInfo shareCardInfo;
	BNPullToRefreshListView cardListView;
	private InsertCardAdapter cardAdapter;
	BNPullToRefreshListView storeListView;
	LinearLayout contentLayout;
	/**
	 * Defaults to TAB_CARDS when the intent carries no tab index.
	 */
	private int initialTab = 0;
	private LinearLayout searchNormalLayout;
	private RelativeLayout searchPressedLayout;
	EditText searchEdit;
	Button cancelSearchButton;
	/**
	 * Null means no panel is bound. onItemClick binds it on the first tap, switching to the store
	 * drops it, and onBack finishes the activity while it is null.
	 */
	SendCardFriendLayout sendCardLayout = null;
	com.nostra13.universalimageloader.core.ImageLoader insertCardImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	ImageLoader dataManager = ImageLoader.getInstance();
	/**
	 * searchEdit is only looked up in tab mode, so the null check lets this also run in the
	 * friend-picker mode.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (searchEdit != null) {
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}

	@SuppressLint("InlinedApi")
	private void switchTab(int tab) {

		// The flags are read here rather than in onCreate. This means fromShare and shareCardInfo
		// are set before any row can be tapped.
		tabMode = getIntent().getBooleanExtra(AppConstants.EXTRA_TAB_MODE, false);
		fromShare = getIntent().getBooleanExtra(AppConstants.EXTRA_FROM_SHARE, false);
		if (fromShare) {
			shareCardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.EXTRA_SHARE_CARD_INFO);
		}

		// The currentTab check makes a tap on the tab already shown do nothing. Because currentTab
		// starts at -1, the first call always builds the tab.
		if (TAB_CARDS == tab && this.currentTab != tab) {
			clearSearchText();
			storeTabLayout.setVisibility(View.GONE);
			buyTabLayout.setVisibility(View.VISIBLE);
			// The selected tab gets weight 4 and no background; the other gets weight 3 and the
			// tab drawable. The store branch swaps these.
			tapLeftLayout.setBackgroundResource(0);
			tapLeftLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 4));
			tapRightLayout.setBackgroundResource(R.drawable.store_tap_right);
			tapRightLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 3));
			// The list and its adapter are rebuilt on every entry to this tab. When there are no
			// cards, only the empty view is shown and no listener is set.
			List<InsertCardInfo> cards = CardUtils.getGiveableCards();
			if (cards != null && cards.size() > 0) {
				findViewById(R.id.already_card_no_data).setVisibility(View.GONE);
				findViewById(R.id.already_card_have_data).setVisibility(View.VISIBLE);
				cardListView = (BNPullToRefreshListView) findViewById(R.id.cardListview);
				cardAdapter = new InsertCardAdapter(this, SendCardTabActivity_N.this);
				cardListView.setAdapter(cardAdapter);
				cardAdapter.setCards(cards);
				cardListView.setOnItemClickListener(this);
			} else {
				findViewById(R.id.already_card_no_data).setVisibility(View.VISIBLE);
				findViewById(R.id.already_card_have_data).setVisibility(View.GONE);
			}
			// cardAdapter may be left over from an earlier visit even when the list is now empty.
			if (cardAdapter != null) {
				cardAdapter.notifyDataSetChanged();
			}
			this.currentTab = TAB_CARDS;
		} else if (TAB_STORE == tab && this.currentTab != tab) {
			// The panel is reset and dropped, so the next row tap binds a fresh one for the store
			// row.
			if (sendCardLayout != null) sendCardLayout.reset();
			sendCardLayout = null;
			titleText.setText("赠送");
			clearSearchText();
			// Asks for the first, unfiltered page. The cached companies are shown right away and
			// replaced when the response broadcast arrives.
			requestCardCompanies(0, "");
			storeAdapter = new CardCompanyAdapter(this, SendCardTabActivity_N.this);
			storeListView.setAdapter(storeAdapter);
			showCompanies(DataCache.getCardCompanies());
			tapRightLayout.setBackgroundResource(0);
			tapRightLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 4));
			tapLeftLayout.setBackgroundResource(R.drawable.store_tap_lef);
			tapLeftLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 3));
			storeTabLayout.setVisibility(View.VISIBLE);
			buyTabLayout.setVisibility(View.GONE);
			if (storeAdapter != null) {
				storeAdapter.notifyDataSetChanged();
			}
			this.currentTab = TAB_STORE;
		}
	}

	/**
	 * Passes straight through to requestCardCompanies so that code outside this class can page or
	 * filter the store.
	 */
	final void loadCards(int start, String companyName) {
		requestCardCompanies(start, companyName);
	}

	/** Drops the panel, so the next item click binds it afresh. */
	final void resetSendState() {
		sendCardLayout = null;
	}

	private void requestCardCompanies(int start, String companyName) {
		// With no network connection the request is skipped and a toast is shown. The list keeps whatever it
		// had.
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(R.string.no_network);
		} else {
			HttpRequest task = HttpTaskFactory.getInstance().createTask(5);
			// The parameters are positional: start offset, the literal "1", then the name filter.
			// An empty name means no filter.
			task.setData(new String[] { String.valueOf(start), String.valueOf(1), companyName });
			HttpTaskFactory.execute(task);
		}
	}

	/**
	 * 开启赠送/购买卡片界面
	 * 
	 * @param context
	 * @param currentTab
	 */
	public static void launchTab(Context context, int currentTab) {
		// Sets tab mode, so onCreate builds both tabs and opens the one at currentTab.
		Intent intent = new Intent(context, SendCardTabActivity_N.class);
		intent.putExtra(AppConstants.EXTRA_TAB_INDEX, currentTab);
		intent.putExtra(AppConstants.EXTRA_TAB_MODE, true);
		context.startActivity(intent);
	}

	/**
	 * 打开赠送好友卡片界面
	 * 
	 * @param context
	 * @param currentTab
	 * @param insertCard
	 */
	public static void launchWithCard(Context context, int currentTab, InsertCardInfo insertCard) {
		Intent intent = new Intent(context, SendCardTabActivity_N.class);
		intent.putExtra(AppConstants.EXTRA_TAB_INDEX, currentTab);
		intent.putExtra(AppConstants.EXTRA_FROM_SHARE, true);
		intent.putExtra(AppConstants.EXTRA_SHARE_CARD_INFO, insertCard);
		intent.putExtra(AppConstants.EXTRA_TAB_MODE, true);
		context.startActivity(intent);
	}

	/**
	 * Sets no tab-mode extra, so onCreate takes the friend-picker branch and shows the panel for
	 * insertCardShare at once.
	 */
	public static void launchShare(Context context, InsertCardInfo insertCardShare, String shareMessage, boolean isFriend) {
		Intent intent = new Intent(context, SendCardTabActivity_N.class);
		intent.putExtra(AppConstants.EXTRA_SELECTED_CARD, insertCardShare);
		intent.putExtra(AppConstants.EXTRA_SHARE_MESSAGE, shareMessage);
		intent.putExtra(AppConstants.EXTRA_FROM_INSERT_CARD, true);
		intent.putExtra(AppConstants.EXTRA_FROM_SHARE, false);
		intent.putExtra(AppConstants.EXTRA_IS_FRIEND, isFriend);
		context.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The tab content is hidden while the panel covers the screen.
		contentLayout.setVisibility(View.GONE);
		backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.navi_back));
		// The panel is bound and started only once. Later taps just show it again, and the title
		// depends on whether a recipient is already chosen.
		if (sendCardLayout == null) {
			System.out.println("没有，新建一个");
			sendCardLayout = (SendCardFriendLayout) findViewById(R.id.send_card_friend_layout);

			sendCardLayout.setListener(new PanelCallback(this));
			switch (adapterView.getId()) {
			// 点击已有的卡片
			case R.id.cardListview:
				// Owned cards go to the panel with "2" and store companies with "1". The code
				// passed depends only on which list the tap came from.
				InsertCardInfo selectedCard = (InsertCardInfo) cardAdapter.getItem(position);
				if (fromShare) {
					sendCardLayout.startGiveCard(this, selectedCard, "2", shareCardInfo);
				} else {
					sendCardLayout.startWithCard(this, selectedCard, "2");
					titleText.setText("选择好友");
				}
				break;
			// 点击商店的卡片
			case R.id.storeListview:
				CardCompanyInfo selectedCompany = (CardCompanyInfo) storeAdapter.getItem(position);
				if (fromShare) {
					sendCardLayout.startGiveCard(this, selectedCompany, "1", shareCardInfo);
				} else {

					sendCardLayout.startWithCard(this, selectedCompany, "1");
					titleText.setText("选择好友");
				}
				break;
			}
			sendCardLayout.show();
		} else {
			System.out.println("已经有了，显示出来");

			sendCardLayout.show();

			if (sendCardLayout.toUser != null) {
				titleText.setText("赠送");
			} else {
				titleText.setText("选择好友");
			}

		}

	}

	/**
	 * Does nothing when the store tab was never built or when the cache holds no list.
	 */
	private void showCompanies(CardCompanyList list) {
		if (this.storeAdapter != null && list != null) {
			List<CardCompanyInfo> companies = list.getList();
			this.storeAdapter.setCards(companies);
			this.storeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Resets the header and footer of both lists. cardListView is null until the cards tab has
	 * shown at least one card.
	 */
	final void stopRefreshing() {
		if (storeListView != null) {
			storeListView.delayedHeaderReset();
			storeListView.delayedFooterReset();
		}
		if (cardListView != null) {
			cardListView.delayedHeaderReset();
			cardListView.delayedFooterReset();
		}
	}

	private void clearSearchText() {
		this.searchEdit.setText("");
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		// Only reply codes "0" and "9" count as success here. Any other code shows the server
		// message and leaves the list as it is.
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCardCompanyListResponse")) {
			dismissProgressDialog();
			stopRefreshing();

			String result = intent.getStringExtra("kResponseRet");
			if (!result.equals("0") && !result.equals("9")) {
				showToast(intent.getStringExtra("kResponseMsg"));
			} else {
				stopRefreshing();
				showCompanies(DataCache.getCardCompanies());
			}
		} else {
			// 从后台请求已有卡
			if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCardListResponse")) {
				// Any status of zero or more refreshes the owned cards. An empty or null result,
				// or a missing adapter, leaves the current rows in place.
				int status = Integer.parseInt(intent.getStringExtra("kResponseRet"));
				if (status >= 0) {
					List<InsertCardInfo> cards = CardUtils.getGiveableCards();
					if (cardAdapter != null) {
						if ((cards != null) && (cards.size() > 0)) {
							cardAdapter.setCards(cards);
							cardAdapter.notifyDataSetChanged();
						}
					}
				}

			} else if (intent.getAction().equals("kTitleChanged")) {
				String title = intent.getStringExtra("title");
				System.out.println("title: " + title);
				titleText.setText(title);
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		// These must match the actions tested in handleBroadcast, or the replies never reach it.
		filter.addAction("com.brinetor.wevip.kCBFetchCardCompanyListResponse");
		filter.addAction("com.brinetor.wevip.kCBFetchCardListResponse");
		filter.addAction("kTitleChanged");
	}

	@Override
	public final void onPull(BNPullToRefreshListView listView) {
		// A pull on the header posts a reload for the list it came from, 100 ms later.
		switch (listView.getId()) {
		case R.id.cardListview:
			this.cardListView.postDelayed(new ReloadRunnable(this), 100);
			break;
		case R.id.storeListview:
			this.storeListView.postDelayed(new SearchRunnable(this), 100);
			break;
		default:
			break;
		}

	}

	@Override
	public final void onLoad(BNPullToRefreshListView listView) {
		switch (listView.getId()) {
		case R.id.cardListview:
			// Both runnables go to the same view's queue, so the network check at 100 ms runs
			// before the refresh at 200 ms.
			this.cardListView.postDelayed(new NoNetworkCheckRunnable(this), 100);
			this.cardListView.postDelayed(new RefreshRunnable(this), 200);
			break;
		case R.id.storeListview:
			this.storeListView.postDelayed(new LoadCardsRunnable(this), 200);
			break;
		}
	}

	/**
	 * 结果回调，接收FriendLayout的结果返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 reads the first card from cardAdapter, so it is ignored unless the cards tab has
		// been built with at least one card.
		if (resultCode == 100 && cardAdapter != null && cardAdapter.getCount() > 0) {
			// 发起分享流程
			switchTab(TAB_STORE);
			// Switching to the store does not touch cardAdapter, so the first owned card is still
			// there to read.
			InsertCardInfo selectedCard = cardAdapter.getCards().get(0);

			if (fromShare) {
				ShareAppendMainActivity.start(SendCardTabActivity_N.this, shareCardInfo.getFromUser(), shareCardInfo.getFromUserPhoneNumber(), selectedCard, "1");
			} else {
				ShareContactActivity.startForResult(SendCardTabActivity_N.this, selectedCard);
			}
		}
		else if (resultCode == 301) {
			System.out.println("设置sendMessage");
			if (sendCardLayout != null) {
				sendCardLayout.setCardSendMessage(data);
			}
		}
		// 购买到卡之后的回调。
		else if (resultCode == 401) {
			System.out.println("购买成功");
			if (sendCardLayout != null) {
				sendCardLayout.onCardReceived(data);
			}
		}

		// The base class is called after the local handling, for every result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onAddCard(View view) {
		switchTab(TAB_STORE);
	}

	/**
	 * The checks run in order and only the first match acts. While the panel is animating or
	 * sharing, back does nothing. A hidden panel is shown again. An open selector or contact list
	 * is closed. Otherwise the panel itself is hidden.
	 */
	public void onBack(View view) {
		hideKeyboard();// 隐藏键盘
		if (sendCardLayout == null) {// 没有sendCardLayout
			finish();
		} else {
			if (sendCardLayout.animating) {
				System.out.println("正在动画");
			} else if (sendCardLayout.shared) {
				System.out.println("正在开始送卡动画");
			} else if (sendCardLayout.hidden) {
				// 如果已经隐藏，那么显示出来
				contentLayout.setVisibility(View.GONE);
				sendCardLayout.show();
			} else if (sendCardLayout.selectorLayout != null) {
				System.out.println("隐藏选卡界面");
				sendCardLayout.animateInto(sendCardLayout.selectorLayout);
				sendCardLayout.dismissSelector();
			} else if (sendCardLayout.contactLayout != null) {

				// Turning this off before the contact list closes stops the panel from choosing a
				// card on its own.
				sendCardLayout.friendRequired = false;// 关闭自动选择卡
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

	public void onCancelSearch(View view) {
		searchEdit.setText(null);
		searchEdit.setCursorVisible(false);// 失去光标
		cancelSearchButton.setVisibility(View.GONE);
		hideKeyboard();
		// Cancelling a search reloads the full company list: from 0 with an empty name.
		requestCardCompanies(0, "");// 搜索所有的商店卡
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// tap_l opens the store and tap_r opens the owned cards.
		case R.id.tap_l:
			switchTab(TAB_STORE);
			break;

		case R.id.tap_r:
			switchTab(TAB_CARDS);

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_card_tab_n);
		backButton = (Button) findViewById(R.id.navi_back);
		titleText = (TextView) findViewById(R.id.title);
		// This flag picks the mode. In the friend-picker branch, none of the tab or search views
		// are looked up.
		tabMode = getIntent().getBooleanExtra(AppConstants.EXTRA_TAB_MODE, false);
		if (tabMode) {
			contentLayout = (LinearLayout) findViewById(R.id.content);
			buyTabLayout = (LinearLayout) findViewById(R.id.send_card_tab_buy);
			storeTabLayout = (LinearLayout) findViewById(R.id.send_card_tab_store);
			storeListView = (BNPullToRefreshListView) findViewById(R.id.storeListview);
			searchNormalLayout = (LinearLayout) findViewById(R.id.search_normal_layout);
			searchPressedLayout = (RelativeLayout) findViewById(R.id.search_pressed_layout);
			searchEdit = (EditText) findViewById(R.id.search_edit);
			// The search field's touch and the keyboard's action key are both handled by helper
			// listeners that hold this activity.
			searchEdit.setOnTouchListener(new SearchTouchListener(this));
			searchEdit.setOnEditorActionListener(new SearchEditorListener(this));

			cancelSearchButton = (Button) findViewById(R.id.cancel_search_btn);
			tapLeftLayout = ((LinearLayout) findViewById(R.id.tap_l));
			tapRightLayout = ((LinearLayout) findViewById(R.id.tap_r));
			storeListView.setOnItemClickListener(this);
			storeListView.setOnHeaderRefreshListener(this);
			storeListView.setOnFooterRefreshListener(this);
			// switchTab must run after every tab view above is assigned, because it uses them
			// right away.
			initialTab = getIntent().getIntExtra(AppConstants.EXTRA_TAB_INDEX, TAB_CARDS);
			switchTab(initialTab);
			self = this;
		} else {// 选择好友界面
			titleText.setText("选择好友");
			boolean isFriend = getIntent().getBooleanExtra(AppConstants.EXTRA_IS_FRIEND, false);
			boolean fromShareCard = getIntent().getBooleanExtra(AppConstants.EXTRA_FROM_SHARE, false);
			boolean fromInsertCard = getIntent().getBooleanExtra(AppConstants.EXTRA_FROM_INSERT_CARD, false);
			InsertCardInfo selectedCard = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.EXTRA_SELECTED_CARD);
			String shareMessage = getIntent().getStringExtra(AppConstants.EXTRA_SHARE_MESSAGE);
			contentLayout = (LinearLayout) findViewById(R.id.content);
			contentLayout.setVisibility(View.GONE);
			sendCardLayout = (SendCardFriendLayout) findViewById(R.id.send_card_friend_layout);
			sendCardLayout.setListener(new CloseAndFinishCallback(this));
			sendCardLayout.startWithInsertCard(this, selectedCard, shareMessage, fromInsertCard, fromShareCard, isFriend);
			sendCardLayout.show();
		}

	}

	/**
	 * Returns the search bar to its idle look and clears the text, without sending a new request.
	 */
	public void onDelBtn(View view) {
		searchNormalLayout.setVisibility(View.VISIBLE);
		searchPressedLayout.setVisibility(View.GONE);
		searchEdit.setText(null);
	}

	@Override
	protected void onDestroy() {
		// Resetting the tab marks that no tab is shown any more.
		currentTab = -1;
		super.onDestroy();
		// The panel is unregistered after the base teardown and then dropped, so it can't be
		// reused.
		if (sendCardLayout != null) {
			sendCardLayout.unregister();
			sendCardLayout = null;

		}
	}

	/**
	 * Swaps the idle search bar for the editable one.
	 */
	public void onNormalLayout(View view) {
		searchNormalLayout.setVisibility(View.GONE);
		searchPressedLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		System.out.println("回调，开始动画");
		if (sendCardLayout != null) {
			// shared is set before showLetter runs, so the letter animation plays only once even
			// if the activity resumes again.
			if (sendCardLayout.sent && !sendCardLayout.shared) {
				// 判断是否已经发生了分享动画
				sendCardLayout.shared = true;
				sendCardLayout.showLetter();
			}
			// Reloads contacts when returning here, for example from the system screen for adding
			// a contact.
			if (sendCardLayout.contactLayout != null) {
				System.out.println("重新获取联系人");
				sendCardLayout.contactLayout.getContact();
			}
		}
		super.onResume();
	}

	public void onSearch(View view) {
		// A search always starts from offset 0, using the typed text as the company-name filter.
		requestCardCompanies(0, searchEdit.getText().toString());
	}

	/**
	 * Showing the cancel button here is what lets onCancelSearch later hide it again.
	 */
	public void searchEditCliced(View view) {
		System.out.println("开始编辑");
		searchEdit.setCursorVisible(true);// 显示光标
		cancelSearchButton.setVisibility(View.VISIBLE);
	}
}
