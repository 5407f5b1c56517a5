/*
 * Lists a company's stores, with the launching intent's flag choosing the title between store
 * selection and plain browsing. Store lists come from DataCache keyed by company ID; when the
 * device location is known, each store with coordinates gets its distance from the device written
 * back into the cache. onCreate draws cached stores and then requests a fresh list through task
 * 43; the list reply, geocode result and location-fix broadcasts each reload the cache, refresh
 * distances and redraw. selectedPosition marks the expanded row, seeded from the saved favourite
 * store, and taps on expanded rows open the map or a phone menu.
 */
package com.brinetor.wevip.card;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.card.CompanyStoreListRequest;
import com.brinetor.http.info.CompanyInfo;
import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.http.info.CompanyStoreList;
import com.brinetor.third_party.map.BNBaiduMapActivity;
import com.brinetor.third_party.map.LocationHelper;
import com.brinetor.third_party.map.LocationInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.PhoneMenuPopup;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

import java.util.List;

public class SelectCommonStoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView titleView;
	BNPullToRefreshListView listView;

	StoreListAdapter adapter;

	private CompanyInfo companyInfo;
	private CompanyStoreList storeList;

	private CompanyStoreInfo defaultStore;
	private LocationInfo location;

	boolean isSelectMode;
	// 1-based index of the expanded store row, 0 when none
	int selectedPosition = 0;

	/**
	 * Uses Baidu's DistanceUtil to measure from the current location to each store and saves the
	 * list back to DataCache. With no cached list it saves an empty CompanyStoreList and stops.
	 * location must be non-null here.
	 */
	private void refreshDistances() {
		if (storeList == null) {
			storeList = new CompanyStoreList();
			DataCache.saveCompanyStores(storeList);
			return;
		}

		LatLng me = new LatLng(location.latitude, location.longitude);
		List<CompanyStoreInfo> list = storeList.getList(companyInfo
				.getCompanyId());
		if (null == list || list.size() == 0) {
			return;
		}
		CompanyStoreInfo info;

		for (int i = 0; i < list.size(); i++) {
			info = list.get(i);
			// A latitude or longitude of exactly 0 counts as unknown, so such a store keeps
			// whatever distance it already had.
			if (info.getStoreLatitude() != 0 && info.getStoreLongitude() != 0) {
				LatLng p = new LatLng(info.getStoreLatitude(),
						info.getStoreLongitude());
				info.setStoreDistance(DistanceUtil.getDistance(me, p));
			}
		}

		DataCache.saveCompanyStores(storeList);

		// Reloaded so storeList reflects what the cache now holds.
		storeList = DataCache.getCompanyStores();
	}

	/**
	 * isSelect must not be null, because onCreate unboxes it.
	 */
	public static void start(Context src, CompanyInfo info, Boolean isSelect) {
		Intent intent = new Intent(src, SelectCommonStoreActivity.class);

		intent.putExtra(AppConstants.keyCompanyInfo, info);
		intent.putExtra(AppConstants.keyIsSelectCommonStore, isSelect);
		src.startActivity(intent);
	}

	/**
	 * Does nothing when adapter, storeList or this company's entry is null, and hides the list
	 * when the entry is empty. If no row is expanded yet, the row matching the favourite store is
	 * expanded; positions are 1-based, so a favourite at list index 2 gives selectedPosition 3.
	 */
	private void showStores() {
		if (adapter != null && storeList != null
				&& storeList.getList(companyInfo.getCompanyId()) != null) {
			List<CompanyStoreInfo> list = storeList.getList(companyInfo
					.getCompanyId());

			if (list == null || list.size() == 0) {
				listView.setVisibility(View.GONE);
			} else {
				if (selectedPosition == 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getStoreID()
								.equals(defaultStore.getStoreID())) {
							selectedPosition = i + 1;
							break;
						}
					}
				}
				listView.setVisibility(View.VISIBLE);
				adapter.setStores(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCompanyStoreListResponse")) {
			dismissProgressDialog();
			String result = intent.getStringExtra("kResponseRet");
			// Codes "0" and "9" both count as success; result is dereferenced directly, so the
			// reply must carry a code.
			if (result.equals("0") || result.equals("9")) {
				storeList = DataCache.getCompanyStores();
				if (location.located)
					refreshDistances();
				showStores();
			} else {
				showToast(intent.getStringExtra("kResponseMsg"));
			}
		} else if (intent.getAction().equals("com.brinetor.wevip.kCBGeoCodeSearchResultResponse")) {
			storeList = DataCache.getCompanyStores();
			if (location.located)
				refreshDistances();
			showStores();
		} else if (intent.getAction().equals("com.brinetor.wevip.kFetchLocationSuccessBoardcast")) {
			storeList = DataCache.getCompanyStores();
			location = LocationHelper.getInstance().getLocationInfo();
			refreshDistances();
			showStores();
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBFetchCompanyStoreListResponse");
		filter.addAction("com.brinetor.wevip.kCBGeoCodeSearchResultResponse");
		filter.addAction("com.brinetor.wevip.kFetchLocationSuccessBoardcast");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_common_store_activity);

		titleView = (TextView) findViewById(R.id.navi_title);
		listView = (BNPullToRefreshListView) findViewById(R.id.list_view);

		adapter = new StoreListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);

		listView.setOnItemClickListener(this);

		companyInfo = (CompanyInfo) getIntent().getSerializableExtra(
				AppConstants.keyCompanyInfo);

		isSelectMode = (Boolean) getIntent().getSerializableExtra(
				AppConstants.keyIsSelectCommonStore);

		if (isSelectMode) {
			titleView.setText(R.string.select_common_store);
		} else {
			titleView.setText(R.string.store_list);
		}

		// Without a saved favourite, a placeholder for this company is created and saved, so
		// showStores always has a defaultStore to compare IDs against.
		defaultStore = DataCache.getCompanyStoreFavourite(companyInfo
				.getCompanyId());

		if (defaultStore == null) {
			defaultStore = new CompanyStoreInfo();
			defaultStore.setStoreID("");
			defaultStore.setCompanyID(companyInfo.getCompanyId());
			DataCache.saveCompanyStoreFavourite(companyInfo.getCompanyId(),
					defaultStore);
		}

		storeList = DataCache.getCompanyStores();
		location = LocationHelper.getInstance().getLocationInfo();

		// Distances are computed now only if the helper already has a fix; otherwise the location
		// broadcast triggers them later.
		if (location.located) {
			refreshDistances();
		}

		showStores();

		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(R.string.no_network);
		} else {
			CompanyStoreListRequest req = (CompanyStoreListRequest) HttpTaskFactory
					.getInstance().createTask(43);
			req.setCompanyInfo(companyInfo);
			req.setParams(new String[0]);

			// The dialog appears only when no stores are cached for this company; otherwise cached
			// rows stay visible during the refresh.
			if (storeList == null
					|| storeList.getList(companyInfo.getCompanyId()) == null
					|| storeList.getList(companyInfo.getCompanyId()).size() == 0) {
				showProgressDialog();
			}

			HttpTaskFactory.getInstance().execute(req);
		}

	}

	public void doStoreLocation(View view) {
		// The map receives null when nothing has been cached yet.
		BNBaiduMapActivity
				.startForStores(this, storeList == null ? null : storeList.getList(companyInfo
						.getCompanyId()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row type 2 toggles expansion: tapping the expanded row sets selectedPosition back to 0,
		// and tapping any other row expands it instead.
		StoreListRow item = adapter.getItem(position);

		if (item.viewType == 2) {
			if (selectedPosition == item.rowNumber) {
				selectedPosition = 0;
			} else {
				selectedPosition = item.rowNumber;
			}

			// After the toggle the current list is set on the adapter again and redrawn, or the
			// list is hidden when it is empty.
			List<CompanyStoreInfo> list = storeList.getList(companyInfo
					.getCompanyId());
			if (list.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				adapter.setStores(list);
				adapter.notifyDataSetChanged();
			} else {
				listView.setVisibility(View.GONE);
			}
		} else if (item.viewType == 3) {
			// rowNumber is 1-based, so rowNumber 1 maps to stores index 0; subIndex 0 opens that
			// store on the map and 1 opens the phone menu for its number.
			CompanyStoreInfo info = adapter.getStores().get(item.rowNumber - 1);

			if (item.subIndex == 0) {
				BNBaiduMapActivity.startForStore(this, info);
			} else if (item.subIndex == 1) {
				new PhoneMenuPopup(this)
				.show(listView, info.getStorePhoneNumber());
			}
		}
	}

	public void onBack(View view) {
		finish();
	}
}
