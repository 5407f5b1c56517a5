/*
 * Shows a pull-to-refresh list of activities taken from DataCache, and asks the server for a fresh
 * list when the network is available. When the "kFetchActivityListResponse" broadcast arrives, the
 * list is rebuilt from the cache. Either the list or the empty-state layout is visible, never
 * both. While the screen is resumed, a ListRefreshTask runs on the shared handler every 100 ms to
 * update the countdowns of visible rows. onPause, onDestroy and onBack remove that task.
 */
package com.brinetor.wevip.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.ActivitiesList;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.send.SendCardTabActivity_N;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

/**
 * 活动列表
 */
public class ActivitiesActivity extends BaseActivity {
	/**
	 * Starts the screen with no extras, because everything it shows comes from DataCache.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ActivitiesActivity.class);
		context.startActivity(intent);
	}

	BNPullToRefreshListView listView;
	private ActivityListAdapter adapter;
	private LinearLayout noActivityLayout;

	/**
	 * ActivityListAdapter reaches this loader through its activity reference to fetch row
	 * pictures.
	 */
	ImageLoader bitmapLoader = ImageLoader.getInstance();

	@Override
	public final void handleBroadcast(Intent intent) {
		// Only the action added in registerFilters reaches this method, so the other actions need
		// no branch here.
		if (intent
				.getAction()
				.equals("kFetchActivityListResponse")) {
			dismissProgressDialog();
			String res = intent
					.getStringExtra("kResponseRet");
			// The rows are read from DataCache, not from the intent. Any return code other than
			// "0", or an empty cached list, shows the empty layout instead.
			if (res.equals("0")) {
				ActivitiesList activitiesList = DataCache.getActivitiesList();
				if (activitiesList != null
						&& activitiesList.getList().size() > 0) {
					noActivityLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					adapter.setItems(activitiesList.getList());
					adapter.notifyDataSetChanged();
				} else {
					noActivityLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			} else {
				noActivityLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("kFetchActivityListResponse");
	}

	public void onBack(View v) {
		handler.removeCallbacks(refreshTask);
		finish();
	}

	public void onBuy(View v) {
		SendCardTabActivity_N.launchTab(this, 1); 
	}

	/**
	 * Shared with ListRefreshTask, which reposts itself through owner.handler. Removing
	 * refreshTask from this handler is the only way to stop the loop.
	 */
	Handler handler = new Handler();
	/**
	 * The task keeps a reference to this activity so it can read listView and handler on each run.
	 */
	private Runnable refreshTask = new ListRefreshTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activities_activity);
		listView = (BNPullToRefreshListView) findViewById(R.id.list_view);
		noActivityLayout = (LinearLayout) findViewById(R.id.noActivity_layout);
		adapter = new ActivityListAdapter(this, this);
		listView.setAdapter(adapter);
		ActivitiesList activitiesList = DataCache.getActivitiesList();
		// A null cache gives the adapter a null list, and getCount then returns 0.
		adapter.setItems(activitiesList != null ? activitiesList.getList() : null);
		adapter.notifyDataSetChanged();
		// Without a network connection no request is sent, so only cached rows are shown, or the empty layout
		// if there are none.
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			// Shown only when offline. The rows shown are whatever DataCache already holds.
			showToast(R.string.please_check_netwrok);
			if (activitiesList != null && activitiesList.getList() != null
					&& activitiesList.getList().size() > 0) {
				noActivityLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				noActivityLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

		} else {
			// The request uses task id 66 and an empty data array. Its outcome is handled in
			// handleBroadcast.
			HttpRequest request = HttpTaskFactory.getInstance().createTask(66);
			request.setData(new String[0]);
			HttpTaskFactory.execute(request);
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(refreshTask);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(refreshTask);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The first refresh runs 100 ms after resume. After that the task reposts itself, so
		// onPause must remove it.
		handler.postDelayed(refreshTask, 100);
		super.onResume();
	}
}
