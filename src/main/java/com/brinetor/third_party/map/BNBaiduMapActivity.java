/*
 * Opens a Baidu map screen for either one store or a list of stores, chosen by the map-type extra
 * that startForStore or startForStores puts on the intent. onCreate reads that extra and fills a
 * local list with the store or stores. It sets the title from the single store's name or from a
 * fixed string, then adds one named marker for each store whose latitude and longitude are both
 * nonzero. The map view is kept in a field so the resume, pause and destroy callbacks can pass
 * each lifecycle step on to it.
 */
package com.brinetor.third_party.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one store, or a company's stores, as markers on the Baidu map. A store without a position
 * (latitude or longitude 0) gets no marker.
 */
public class BNBaiduMapActivity extends BaseActivity {
	// keyMapType values
	static final int MAP_STORE = 1;
	/**
	 * MAP_STORES is also the default that onCreate reads, so an intent without a type extra is
	 * handled as a list of stores.
	 */
	static final int MAP_STORES = 2;

	private MapView mMapView;

	public static void startForStore(Context context, CompanyStoreInfo store) {
		Intent intent = new Intent(context, BNBaiduMapActivity.class);
		intent.putExtra(AppConstants.keyMapType, MAP_STORE);
		// The store travels as a serializable extra, and onCreate reads it back under the same key
		// when the type is MAP_STORE.
		intent.putExtra(AppConstants.keyStoreInfo, store);
		context.startActivity(intent);
	}

	public static void startForStores(Context context, List<CompanyStoreInfo> stores) {
		Intent intent = new Intent(context, BNBaiduMapActivity.class);
		intent.putExtra(AppConstants.keyMapType, MAP_STORES);
		// A null list becomes an empty ArrayList, so onCreate's loop finds no stores and the map
		// shows no markers. A non-null list is copied into an ArrayList, which is serializable and
		// so can go into the intent.
		intent.putExtra(AppConstants.keyStoreList, stores == null ? new ArrayList<CompanyStoreInfo>()
				: new ArrayList<CompanyStoreInfo>(stores));
		context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_baidu_map_activity);
		TextView title = (TextView) findViewById(R.id.navi_title);
		mMapView = (MapView) findViewById(R.id.map_view);
		BaiduMap map = mMapView.getMap();

		List<CompanyStoreInfo> stores = new ArrayList<CompanyStoreInfo>();
		// A missing type extra falls back to MAP_STORES and takes the list branch.
		if (getIntent().getIntExtra(AppConstants.keyMapType, MAP_STORES) == MAP_STORE) {
			CompanyStoreInfo store = (CompanyStoreInfo) getIntent().getSerializableExtra(AppConstants.keyStoreInfo);
			stores.add(store);
			title.setText(store.getStoreName());
		} else {
			stores = (List<CompanyStoreInfo>) getIntent().getSerializableExtra(AppConstants.keyStoreList);
			title.setText(R.string.map_title);
		}

		for (CompanyStoreInfo store : stores) {
			// A value of exactly 0 on either axis counts as no position. For example, latitude
			// 31.2 with longitude 0 gets no marker.
			if (store.getStoreLatitude() != 0 && store.getStoreLongitude() != 0) {
				map.addOverlay(new MarkerOptions()
						.position(new LatLng(store.getStoreLatitude(), store.getStoreLongitude()))
						.title(store.getStoreName()));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On resume the map view is told after the superclass call; on pause and destroy it is
		// told before the superclass call.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Takes a View so it can serve as a click handler; it only closes the screen.
	 */
	public void onBack(View view) {
		finish();
	}
}
