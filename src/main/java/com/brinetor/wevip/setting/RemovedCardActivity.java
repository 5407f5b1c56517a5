/*
 * Lists the removed cards held in DataCache and keeps the list in step with server replies.
 * onCreate shows the cached list at once, then, when the network is available, sends request 11,
 * showing a progress dialog only if the cache is empty. Replies arrive as the broadcasts named in
 * registerFilters. handleBroadcast rereads DataCache and redraws, or opens HomeActivity when a
 * reuse or removal leaves no cards. Item taps toggle selectedIndex, and the static helpers take
 * the activity as an argument.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CusCardInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

public class RemovedCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private BNPullToRefreshListView listView;
	RemovedCardAdapter adapter;
	private CusCardInfo cardInfo;
	/**
	 * Card index of the selected item, or -1 for none; reset to -1 after each successful reuse or
	 * removal reply.
	 */
	int selectedIndex = -1;

	public static void start(Context from) {
		Intent intent = new Intent(from, RemovedCardActivity.class);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.removed_card_activity);
		
		listView = (BNPullToRefreshListView)findViewById(R.id.list_view);	
		listView.setOnItemClickListener(this);
				
		// The empty-state view and the list both start hidden; showCards then makes one of them
		// visible.
		findViewById(R.id.removedcard_null).setVisibility(View.GONE);
		findViewById(R.id.list_view).setVisibility(View.GONE);
		
		adapter = new RemovedCardAdapter(this,this);
		
		listView.setAdapter(adapter);
		
		cardInfo = DataCache.getRemovedCards();
		showCards(cardInfo);
		
		// With no network connection, the cached list stays on screen and no request is sent.
		if(!WVApplication.getInstance().isNetworkAvailable()){
			showToast(R.string.no_network);
			return;
		}
		
		HttpRequest request = HttpTaskFactory.getInstance().createTask(11);
		// The dialog only appears when there is nothing cached to look at; with cached cards the
		// refresh runs behind the list already on screen.
		if(cardInfo == null || cardInfo.getList() == null || cardInfo.getList().size() == 0) {
			showProgressDialog();
		}
		request.setParams(new String[]{"1"});
		HttpTaskFactory.getInstance().execute(request);
	}
	
	
	private void showCards(CusCardInfo cardInfo){
        // Does nothing until onCreate has created the adapter.
        if(adapter == null){
        	return;
        }
        // A null info, a null list or an empty list all count as no cards and show the empty-state
        // view instead of the list.
        if(cardInfo == null || cardInfo.getList() == null || cardInfo.getList().size() <= 0){
        	findViewById(R.id.removedcard_null).setVisibility(View.VISIBLE);
        	findViewById(R.id.list_view).setVisibility(View.GONE);
        	return;
        }     
        findViewById(R.id.removedcard_null).setVisibility(View.GONE);
    	findViewById(R.id.list_view).setVisibility(View.VISIBLE);
    	adapter.setCards(cardInfo.getList());
    	adapter.notifyDataSetChanged();
    }

	// Sends request 29 for the given card, if the network is available.
	static void reuseCard(RemovedCardActivity activity, String cardId) {
		if(!WVApplication.getInstance().isNetworkAvailable()){
			activity.showToast(R.string.no_network);
			return;
		}
		HttpRequest request = HttpTaskFactory.getInstance().createTask(29);
		// The dialog stays up until the reuse reply reaches handleBroadcast, which dismisses it
		// whatever the result.
		activity.showProgressDialog();
		request.setParams(new String[]{cardId});
		HttpTaskFactory.getInstance().execute(request);
	}

	static void showNotYetOpened(RemovedCardActivity activity) {
		activity.showToast(R.string.has_not_yet_opened);
	}
	
	@Override
	public final void registerFilters(IntentFilter filter) {
		// handleBroadcast tells these three replies apart by their action strings.
		filter.addAction("com.brinetor.wevip.kCBFetchCardListResponse");
		filter.addAction("com.brinetor.wevip.kCBReUseCardResponse");
		filter.addAction("com.brinetor.wevip.kCBCompleteRemoveCardResponse");
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCardListResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			// Return code 9 is handled like 0: the list is reread from the cache and redrawn. Any
			// other code shows the server's message.
			if (ret.equals("0") || ret.equals("9")) {
				cardInfo = DataCache.getRemovedCards();
				showCards(cardInfo);
			} else {
				String error = intent.getStringExtra("kResponseMsg");
				showToast(error);
			}
		}else if (intent.getAction().equals("com.brinetor.wevip.kCBReUseCardResponse")) {
			dismissProgressDialog();
			if (intent.getStringExtra("kResponseRet").equals("0")){
				selectedIndex = -1;
				cardInfo = DataCache.getRemovedCards();
				// If no removed cards remain after a successful reply, the user is taken to
				// HomeActivity instead of seeing the empty-state view.
				if(cardInfo.getList().size()==0){
					HomeActivity.launchClearTop(this);
				}else{
					showCards(cardInfo);
				}
			}else{
				showToast(intent.getStringExtra("kResponseMsg"));
			}
		}else if (intent.getAction().equals("com.brinetor.wevip.kCBCompleteRemoveCardResponse")) {
			dismissProgressDialog();
			if (intent.getStringExtra("kResponseRet").equals("0")){
				selectedIndex = -1;
				cardInfo = DataCache.getRemovedCards();
				if(cardInfo.getList().size()==0){
					HomeActivity.launchClearTop(this);
				}else{
					showCards(cardInfo);
				}
			}else{
				showToast(intent.getStringExtra("kResponseMsg"));
			}
		}

	}

	public void onBack(View view) {
		finish();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter == null)
			return;

		RemovedCardItem item = adapter.getItem(position);
        // Only items with viewType 3 can be selected. Tapping the selected item again clears the
        // selection.
        if(item.viewType == 3) {
        	selectedIndex = selectedIndex == item.cardIndex ? -1 : item.cardIndex;
        	adapter.notifyDataSetChanged();
        }
		
		
	}
}
