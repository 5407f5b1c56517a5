/*
 * Lets the user pick a store for a reservation with one card. onCreate restores the store last
 * picked for that card from PrefsHelper and sends ReserveStoreListRequest. The answer comes back
 * as a broadcast, and handleBroadcast splits it into the remembered city's stores and all other
 * cities before the adapter rebuilds. A tap on a store row saves that store for the card, returns
 * it to the caller and swaps the list for a WebView showing the store's reservation page.
 */
package com.brinetor.wevip.main.reserve;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.webkit.WebView;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.reserve.ReserveStoreListRequest;
import com.brinetor.prefs.PrefsHelper;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reservation: lists the card's ERP stores by city (the city of the store picked last time first),
 * and opens the picked store's reservation page in a WebView.
 */
public class ReserveActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ReserveListAdapter listAdapter;
	/**
	 * City of the remembered store. It is null when none was saved, and then every store lands in
	 * storesByCity. A click does not change it, so a newly picked city only comes first the next
	 * time the screen opens.
	 */
	String city;
	List<ReserveStore> cityStores = new ArrayList<ReserveStore>();
	/** Other cities, sorted by name, so the adapter reads the same key order on every call. */
	Map<String, List<ReserveStore>> storesByCity = new TreeMap<String, List<ReserveStore>>();
	ReserveStore selectedStore;
	ProgressBar progressBar;
	private BNPullToRefreshListView listView;
	private WebView webView;
	private InsertCardInfo cardInfo;

	/** The picked store goes back to the caller under keyReserveStoreResult. */
	public static void start(Activity context, InsertCardInfo cardInfo, int requestCode) {
		Intent intent = new Intent(context, ReserveActivity.class);
		intent.putExtra(AppConstants.keyCardInfo, cardInfo);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserve_activity);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		listView = (BNPullToRefreshListView) findViewById(R.id.list_view);
		webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new ReserveWebViewClient(this));
		listAdapter = new ReserveListAdapter(this, this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);

		cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.keyCardInfo);
		// The key includes the card ID, so each card remembers its own store; onItemClick writes
		// under the same key.
		selectedStore = (ReserveStore) PrefsHelper.getObject(AppConstants.keyReserveStoreResult + cardInfo.getCardID());
		if (selectedStore != null) {
			city = selectedStore.getCity();
		}
		ReserveStoreListRequest request = new ReserveStoreListRequest();
		request.setCardInfo(cardInfo);
		showProgressDialog();
		request.execute();
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBFetchReserveStoreListResponse");
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleBroadcast(Intent intent) {
		if (!intent.getAction().equals("com.brinetor.wevip.kCBFetchReserveStoreListResponse")) {
			return;
		}
		dismissProgressDialog();
		// Only a kResponseRet of exactly "0" counts as success; a missing value also fails and
		// shows kResponseMsg.
		if (!"0".equals(intent.getStringExtra("kResponseRet"))) {
			showToast(intent.getStringExtra("kResponseMsg"));
			return;
		}
		// Both collections are cleared first, so a repeated response replaces the lists instead of
		// adding to them.
		cityStores.clear();
		storesByCity.clear();
		// Example: with city "A" and stores in A, C and B, cityStores holds A's store and
		// storesByCity has keys B, then C.
		for (ReserveStore store : (List<ReserveStore>) intent.getSerializableExtra("kResponseObject")) {
			if (store.getCity().equals(city)) {
				cityStores.add(store);
			} else {
				if (!storesByCity.containsKey(store.getCity())) {
					storesByCity.put(store.getCity(), new ArrayList<ReserveStore>());
				}
				storesByCity.get(store.getCity()).add(store);
			}
		}
		listAdapter.buildItems();
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ReserveItem item = listAdapter.getItem(position);
		// Only rows with viewType 1 pick a store; any other type returns before anything changes.
		if (item.viewType != 1) {
			return;
		}
		// Section 0 is the last city when it has stores, as in the adapter.
		int section = item.sectionIndex;
		List<ReserveStore> stores;
		if (!cityStores.isEmpty()) {
			section--;
		}
		// Example: with cityStores non-empty and sectionIndex 2, section becomes 1 and picks the
		// second city in storesByCity's sorted order. The values are copied into a list on every
		// click so they can be indexed.
		stores = section < 0 ? cityStores : new ArrayList<List<ReserveStore>>(storesByCity.values()).get(section);
		selectedStore = stores.get(item.rowIndex);
		PrefsHelper.putObject(AppConstants.keyReserveStoreResult + cardInfo.getCardID(), selectedStore);
		listAdapter.notifyDataSetChanged();
		// getIntent() is reused, so the result also carries keyCardInfo next to the picked store.
		setResult(RESULT_OK, getIntent().putExtra(AppConstants.keyReserveStoreResult, selectedStore));
		listView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		// The URL is built from the card's ERP base URL, the store id and the card's ERP UUID.
		webView.loadUrl(String.format("%s/mobile/reserve?shop_id=%d&card_uuid=%s", cardInfo.getErp_url(),
				selectedStore.getId(), cardInfo.getErp_card_uuid()));
	}

	public void onBack(View view) {
		finish();
	}
}
