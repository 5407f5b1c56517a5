/*
 * Lists one company's cards and returns the one the user picks. onCreate sends task 56 for the
 * first page and at once shows any list already in DataCache, and each fetch response with ret 0
 * or 9 reloads the list from DataCache. A tap on a type "4" card returns it as result 201, with a
 * price of id 0 and the card's own money. A tap on any other card sends task 57 for its price
 * list, and the price response then marks the price whose money equals the card's money.
 */
package com.brinetor.wevip.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CBCardPrice;
import com.brinetor.http.info.CardCompanyInfo;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.http.info.CompanyCardList;
import com.brinetor.http.request.CardParValueListRequest;
import com.brinetor.http.request.GetCompanyCardsRequest;
import com.brinetor.util.AppConstants;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.widget.OnFooterRefreshListener;
import com.brinetor.widget.OnHeaderRefreshListener;
import com.brinetor.widget.PullToRefreshView;

import java.util.List;

public class SendCardSelectorActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {

	private PullToRefreshView refreshView;
	private ListView listView;
	private CardListAdapter adapter;

	private CardCompanyInfo companyInfo;
	private CompanyCardList cardList;

	private String sourceTag, secondaryTag;

	/**
	 * selectedIndex is the last tapped row, -1 before any tap. selectedPriceIndex is the matched
	 * row in cardPrices, -1 when none matches. pendingSelect is true after the first of the two
	 * taps needed to confirm a type "4" card.
	 */
	public int selectedIndex = -1, selectedPriceIndex = -1;
	public boolean pendingSelect = false;

	CompanyCardInfo selectedCard;
	List<CBCardPrice> cardPrices;

	private void stopRefreshing() {
		if (refreshView != null) {
			refreshView.resetHeader();
		}
	}

	/**
	 * The context is cast to Activity, so it must be one; a chosen card comes back under request
	 * code 200 with result code 201.
	 */
	public static void start(Context context, CardCompanyInfo companyInfo) {
		Intent intent = new Intent(context, SendCardSelectorActivity.class);
		intent.putExtra(AppConstants.keyCompanyInfo, companyInfo);
		((Activity) context).startActivityForResult(intent, 200);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_card_tab_selector);

		listView = (ListView) findViewById(R.id.send_card_list_view);

		companyInfo = (CardCompanyInfo) getIntent().getSerializableExtra(
				AppConstants.keyCompanyInfo);
		sourceTag = getIntent().getStringExtra(AppConstants.keySortContactInfo);
		secondaryTag = getIntent().getStringExtra(AppConstants.keySecondaryTag);

		refreshView = (PullToRefreshView) findViewById(R.id.store_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		listView.setOnItemClickListener(this);

		// The factory must return a GetCompanyCardsRequest for task 56 or the cast throws. The
		// data is start offset 0 and the company id.
		HttpRequest request = HttpTaskFactory.getInstance().createTask(56);
		((GetCompanyCardsRequest) request).setCompanyInfo(companyInfo);
		request.setData("" + 0, String.valueOf(companyInfo.getCompanyId()));
		HttpTaskFactory.execute(request);

		adapter = new CardListAdapter(this, this);

		listView.setAdapter(adapter);

		// Shows the cached list before the network answers. A missing or empty list leaves the
		// adapter unchanged, because showCards ignores it.
		cardList = DataCache.getCompanyCards(companyInfo.getCompanyId() + "");
		if (cardList != null) {
			showCards(cardList.getList());
		}
	}

	private void showCards(List<CompanyCardInfo> lists) {
		if (adapter != null && lists != null && lists.size() > 0) {
			adapter.setCards(lists);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBFetchCompanyCardResponse");
		filter.addAction("com.brinetor.wevip.kCBCardPriceResponse");
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCompanyCardResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			String message = intent.getStringExtra("kResponseMsg");

			stopRefreshing();

			// ret 0 and 9 are both handled as success, and the list is read from DataCache, not
			// from the broadcast.
			if ("0".equals(ret) || ret.equals("9")) {
				dismissProgressDialog();
				stopRefreshing();
				cardList = DataCache.getCompanyCards(companyInfo
						.getCompanyId() + "");
				if (cardList != null) {
					showCards(cardList.getList());
				}
			} else {
				dismissProgressDialog();
				showToast(message);
			}
		} else if (intent.getAction().equals("com.brinetor.wevip.kCBCardPriceResponse")) {
			// onItemClick sets selectedCard; a price response before any tap is ignored. If several
			// prices match the card's money, the last one wins.
			if (selectedCard == null) {
				return;
			}
			String priceMoney = selectedCard.getMoney();
			cardPrices = selectedCard.getCardPrices();
			DebugLog.logInfo("lining", priceMoney);
			// Reset first, so a card with no matching price shows no price selected.
			selectedPriceIndex = -1;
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

	public void onBack(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		selectedCard = (CompanyCardInfo) adapter.getItem(position);
		// When another row is already selected, a type 4 card takes two taps: the first only
		// redraws the list and sets pendingSelect, and the second returns the card. With no row
		// selected yet, a single tap returns it.
		if (selectedCard.getCardType().equals("4")) {
			if (selectedIndex != -1 && !pendingSelect) {
				adapter.notifyDataSetChanged();
				pendingSelect = true;
			} else {
				pendingSelect = false;
				// Reuses the launching intent as the result, so it still carries the company info
				// it was started with.
				Intent intent = getIntent();

				CBCardPrice price = new CBCardPrice();
				price.setPriceId(0);
				price.setMoney(selectedCard.getMoney());
				intent.putExtra(AppConstants.keyCompanyCard, selectedCard);
				intent.putExtra(AppConstants.keyCompanyCardPrice, price);
				setResult(200 + 1, intent);
				finish();
			}
		} else {

			// Tapping the already selected row again sends no new price request.
			if (selectedIndex == position) {
				return;
			}
			pendingSelect = false;
			HttpRequest request = HttpTaskFactory.getInstance().createTask(57);
			((CardParValueListRequest) request)
					.setCompanyCardInfo(selectedCard);
			((CardParValueListRequest) request).setCompanyCardList(cardList);
			request.setData(selectedCard.getCardID());

			HttpTaskFactory.execute(request);
		}

		// Reached in every case except the repeated tap above.
		selectedIndex = position;
	}

}
