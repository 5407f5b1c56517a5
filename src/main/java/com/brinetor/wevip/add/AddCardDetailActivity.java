/*
 * Shows an AddCardInfo taken from the launching intent as a list, and lets the user open the store
 * detail page from its second row. A broadcast reply to an add-card request returns to the home
 * screen on success or shows the server's message otherwise.
 */
package com.brinetor.wevip.add;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.AddCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.store.StoreDetialActivity;

public class AddCardDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private AddCardInfo cardInfo;
	private CardListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_card_detail_activity);
		
		listView = (ListView)findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		
		cardInfo = (AddCardInfo)getIntent().getSerializableExtra(AppConstants.keyAddCardInfo);
		
		adapter = new CardListAdapter(this, this);
		listView.setAdapter(adapter);
		
		// fill data
		// The list is filled only when the intent carried an AddCardInfo. Otherwise the adapter is
		// left empty.
		if (adapter != null && this.cardInfo != null) {
			adapter.setInfo(this.cardInfo);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the five-slot add-card parameters with only product id and card number set; the other
	 * three slots stay null. Unlike AddCardActivity, it does not check the network first.
	 */
	void submitCard(String productId, String cardNumber) {
		HttpRequest task = HttpTaskFactory.getInstance().createTask(8);
		String[] params = new String[5];
		params[0] = productId;
		params[1] = cardNumber;
		task.setParams(params);
		showProgressDialog();
		HttpTaskFactory.getInstance().execute(task);
	}

	public void onBack(View v) {
		this.finish();
	}
	
	@Override
	public final void registerFilters(IntentFilter filter) {
		
		filter.addAction("kCBAddCardResponse");
	
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("kCBAddCardResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			// A "0" reply returns to the home screen through HomeActivity.launchClearTop; any
			// other reply shows kResponseMsg.
			if (ret.equals("0")) {
				HomeActivity.launchClearTop(this);
			} else {
				String message = intent.getStringExtra("kResponseMsg");
				this.showToast(message);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only position 1 reacts, opening the store page for the card's company with cardInfo
		// attached; cardInfo must have come with the intent.
		if (position == 1) {
			StoreDetialActivity.startWithCard(this, cardInfo.getCompanyID(), cardInfo);
		}
	}
}
