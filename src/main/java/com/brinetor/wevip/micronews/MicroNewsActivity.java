/*
 * Shows a pull-to-refresh list of news items and opens a detail page when one is tapped. Requests
 * go through HttpTaskFactory, and the reply arrives as a broadcast. After a successful reply the
 * list is re-read from DataCache, not taken from the broadcast. MicroNewsAdapter and
 * CellImageCallback read screenSize from this activity.
 */
package com.brinetor.wevip.micronews;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.info.MicroNewsInfo;
import com.brinetor.http.info.MicroNewsList;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;
import com.brinetor.widget.commonUI.OnLoadListener;
import com.brinetor.widget.commonUI.OnPullListener;

public class MicroNewsActivity extends BaseActivity implements
AdapterView.OnItemClickListener, OnLoadListener, OnPullListener {
	
	private MicroNewsAdapter adapter;
	private BNPullToRefreshListView listView;
	
	/**
	 * Filled in lazily by MicroNewsAdapter.getView on the first row drawn; it stays null until
	 * then.
	 */
	Point screenSize;
	/**
	 * The last list read from DataCache; its size is the offset used to load the next page.
	 */
	MicroNewsList newsList;
	
	public MicroNewsActivity() {
		super();
	}
	
	/**
	 * Both indicators are reset whichever refresh was started, because header and footer loads
	 * share one response broadcast.
	 */
	private void finishRefreshing()
	{
		if (listView != null) {
			listView.delayedHeaderReset();
			listView.delayedFooterReset();
		}
	}
	
	void loadPage(int start)
	{		
		WVApplication application = WVApplication.getInstance();
		// With no network connection, no request is sent, so the refresh indicators must be reset here
		// instead of on a response.
		if (!application.isNetworkAvailable()) {
			finishRefreshing();
			showToast(R.string.no_network);
		}
		else {
			HttpRequest task = HttpTaskFactory.getInstance().createTask(15);
			// The only parameter is the start offset as a string, e.g. "20" once twenty items are
			// shown.
			task.setData(new String[] { String.valueOf(start) });
			// The blocking dialog appears only when no items are shown yet; otherwise the pull
			// indicators show the wait.
			if (newsList == null || newsList.getList() == null 
					|| newsList.getList().size() == 0)
				showProgressDialog();
			
			HttpTaskFactory.getInstance().execute(task);
		}
	}
	
    public static void start(Context context){
        Intent it = new Intent(context, MicroNewsActivity.class);
        context.startActivity(it);
    }
    
    private void showList(MicroNewsList list)
    {
    	if (adapter != null && list != null) {
    		adapter.items = list.getList();
			adapter.notifyDataSetChanged();
    	}	
    }

	@Override
	public final void handleBroadcast(Intent it) {
		// The indicators and dialog are cleared on any reply, but only ret "0" replaces the shown
		// list.
		if (it.getAction().equals("com.brinetor.wevip.kCBFetchMicroNewsResponse")) {
			finishRefreshing();
			dismissProgressDialog();
			
			String ret = it.getStringExtra("kResponseRet");
			if (ret.equals("0")) {
				newsList = DataCache.getMicroNews();
				showList(newsList);
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBFetchMicroNewsResponse");
	}
	
	@Override
    public final void onPull(final BNPullToRefreshListView listView) {
        // Pulling the header reloads from offset 0 after 100 ms; onLoad asks for the next page
        // after 200 ms, starting at the current item count.
        this.listView.postDelayed(new HeaderRefreshTask(this), 100);
    }

    @Override
    public final void onLoad(final BNPullToRefreshListView listView) {
        this.listView.postDelayed(new FooterRefreshTask(this), 200);
    }
    
    public void onBack(View sender){
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_news_activity);
		
		listView = (BNPullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnHeaderRefreshListener(this);
		listView.setOnFooterRefreshListener(this);
		listView.setOnItemClickListener(this);
		adapter = new MicroNewsAdapter(this, this);
		listView.setAdapter(adapter);
		
		// Cached items appear at once, and loadPage(0) then asks for fresh data.
		newsList = DataCache.getMicroNews();
		showList(newsList);
		loadPage(0);
	}
	
	/** {@inheritDoc} */
	@Override()
	public void onItemClick(final AdapterView<?> adapterView, final View view,
        final int position, final long id) {

	    if (this.adapter != null) {
	            final MicroNewsInfo item = (MicroNewsInfo) this.adapter.getItem(position);
	            MicroNewsDetailActivity.start(this, item.getNewsTitle(), item.getNewsUrl());
	    }
	}
}
