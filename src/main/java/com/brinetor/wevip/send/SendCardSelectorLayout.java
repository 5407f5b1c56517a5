/*
 * A LinearLayout that lists one company's cards inside a host activity and reports the tapped card
 * to a CardPriceSelectListener. The constructors only log, so init must run first: it binds the
 * host BaseActivity, registers CardReceiver for the card-list and card-price broadcasts, inflates
 * the list, requests the first page and shows any list already in DataCache. Responses reach
 * handleResponse, which reloads the list from DataCache or marks the matching price. Pulling or
 * loading posts a reload or load task, and unregister removes the receiver from the host.
 */
package com.brinetor.wevip.send;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CBCardPrice;
import com.brinetor.http.info.CardCompanyInfo;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.http.info.CompanyCardList;
import com.brinetor.http.request.GetCompanyCardsRequest;
import com.brinetor.util.AppConstants;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;
import com.brinetor.widget.commonUI.OnLoadListener;
import com.brinetor.widget.commonUI.OnPullListener;

import java.util.List;

public class SendCardSelectorLayout extends LinearLayout implements
		OnClickListener, OnItemClickListener, OnLoadListener, OnPullListener {
	BNPullToRefreshListView listView;

	private CardSelectorAdapter adapter;

	CardCompanyInfo cardCompanyInfo;
	private CompanyCardList cardList;

	private String sourceTag;

	private String secondaryTag;
	CardPriceSelectListener listener;
	BaseActivity activity;
	private SendCardSelectorLayout selfRef;

	/**
	 * selectedIndex and selectedPriceIndex start at -1 and are reset by init. Within this class,
	 * only selectedPriceIndex changes afterward, through the price response.
	 */
	public int selectedIndex = -1;

	public int selectedPriceIndex = -1;

	public boolean pendingSelect = false;

	CompanyCardInfo selectedCard;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public SendCardSelectorLayout(Context context) {
		super(context);
		System.out.println("加载选卡界面1");

	}

	@SuppressLint("NewApi")
	public SendCardSelectorLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		System.out.println("加载选卡界面3");
	}

	public SendCardSelectorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("加载选卡界面2");
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Sends task 56 for the page that begins at start. cardCompanyInfo must already be set by
	 * init, or reading its company id throws.
	 */
	private void requestCardList(int start) {
		HttpRequest request = HttpTaskFactory.getInstance().createTask(56);
		((GetCompanyCardsRequest) request).setCompanyInfo(cardCompanyInfo);
		request.setData(String.valueOf(start),
				String.valueOf(this.cardCompanyInfo.getCompanyId()));
		HttpTaskFactory.execute(request);
	}

	/**
	 * Lets code that holds a layout, such as a posted task, request a page without calling the
	 * private method.
	 */
	static void loadCards(SendCardSelectorLayout layout, int start) {
		layout.requestCardList(start);
	}

	private void showCards(List<CompanyCardInfo> lists) {
		if (adapter != null && lists != null && lists.size() > 0) {
			adapter.setCards(lists);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Resets both the header and the footer of the list, whichever refresh was running.
	 */
	final void stopRefreshing() {
		if (listView != null) {
			listView.delayedFooterReset();
			listView.delayedHeaderReset();
		}
	}

	/**
	 * Registered with the host in init and removed by unregister.
	 */
	protected BroadcastReceiver resultReceiver = new CardReceiver(this);

	/**
	 * activity is set only by init, so calling this before init throws NullPointerException.
	 */
	public final void unregister() {
		activity.unregisterReceiver(resultReceiver);
	}

	public final void handleResponse(Context context, Intent intent) {

		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCompanyCardResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			String message = intent.getStringExtra("kResponseMsg");

			stopRefreshing();

			// ret 0 and 9 both reload the list from DataCache. The context is cast, so it must be
			// a BaseActivity.
			if ("0".equals(ret) || ret.equals("9")) {
				((BaseActivity) context).dismissProgressDialog();
				stopRefreshing();
				cardList = DataCache.getCompanyCards(cardCompanyInfo
						.getCompanyId() + "");
				if (cardList != null) {
					showCards(cardList.getList());
				}
			} else {
				((BaseActivity) context).dismissProgressDialog();
				((BaseActivity) context).showToast(message);
			}
		} else if (intent.getAction().equals("com.brinetor.wevip.kCBCardPriceResponse")) {

			// selectedCard is set only in onItemClick. A price response before any tap is
			// ignored.
			if (selectedCard == null) {
				return;
			}
			String priceMoney = selectedCard.getMoney();
			List<CBCardPrice> cardPrices = selectedCard.getCardPrices();
			DebugLog.logInfo("lining", priceMoney);
			// selectedPriceIndex is not reset here, so it keeps its earlier value when no price
			// matches; if several prices match, the last one wins.
			if (cardPrices != null && cardPrices.size() > 0) {
				for (int j = 0; j < cardPrices.size(); j++) {
					if (priceMoney.equals(cardPrices.get(j).getMoney())) {
						selectedPriceIndex = j;
					}
				}
			}

			adapter.notifyDataSetChanged();
		}
	}

	public final void init(Context context, CardCompanyInfo companyInfo) {
		// The intent is never started; it only carries companyInfo, which is read back further
		// down in init.
		Intent intent = new Intent(context, SendCardSelectorLayout.class);
		intent.putExtra(AppConstants.keyCompanyInfo, companyInfo);
		this.activity = (BaseActivity) context;
		// The filter starts with the action "com.brinetor.wevip" and adds both response actions.
		// The host's registerFilters can add its own actions, which then reach this receiver too.
		IntentFilter filter = new IntentFilter("com.brinetor.wevip");
		filter.addAction("com.brinetor.wevip.kCBFetchCompanyCardResponse");
		filter.addAction("com.brinetor.wevip.kCBCardPriceResponse");
		activity.registerFilters(filter);
		activity.registerReceiver(resultReceiver, filter);
		selfRef = this;

		LayoutInflater.from(context).inflate(R.layout.send_card_selector_n,
				this);

		listView = (BNPullToRefreshListView) findViewById(R.id.send_card_list_view);

		listView.setOnHeaderRefreshListener(this);
		listView.setOnFooterRefreshListener(this);
		adapter = new CardSelectorAdapter(this, context);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		selectedIndex = -1;
		selectedPriceIndex = -1;
		// Must be set before requestCardList below, which reads the company id.
		this.cardCompanyInfo = (CardCompanyInfo) intent
				.getSerializableExtra(AppConstants.keyCompanyInfo);
		this.sourceTag = intent.getStringExtra(AppConstants.keySortContactInfo);
		this.secondaryTag = intent.getStringExtra(AppConstants.keySecondaryTag);
		requestCardList(0);
		cardList = DataCache.getCompanyCards(cardCompanyInfo.getCompanyId()
				+ "");
		if (cardList != null) {
			showCards(cardList.getList());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Every tap reports the card with a price of id 0 and the card's own money; with no
		// listener set, nothing is reported.
		selectedCard = (CompanyCardInfo) adapter.getItem(position);
		Intent data = new Intent();
		CBCardPrice price = new CBCardPrice();
		price.setPriceId(0);
		price.setMoney(selectedCard.getMoney());
		data.putExtra(AppConstants.keyCompanyCard, selectedCard);
		data.putExtra(AppConstants.keyCompanyCardPrice, price);
		if (listener != null)
			listener.onCardPriceSelected(selectedCard , price);
	}

	public void setListener(CardPriceSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onPull(BNPullToRefreshListView listView) {
		// A pull reloads through ReloadCardsTask after a 100 ms delay, and loading more uses
		// LoadCardsTask after 200 ms.
		this.listView.postDelayed(new ReloadCardsTask(this), 100);

	}

	@Override
	public final void onLoad(BNPullToRefreshListView listView) {
		this.listView.postDelayed(new LoadCardsTask(this), 200);
	}

}
