/*
 * Lists the consumption records of one card, grouped into month sections in a pinned-section list.
 * onCreate first shows whatever DataCache already holds for the card's ID. If the network is
 * available, it then sends ErpConsumeListRequest. The kCBFetchConsumeListResponse broadcast makes
 * handleBroadcast re-read DataCache and redraw through showConsumeList. Tapping a record row opens
 * ConsumeDetailActivity for that record.
 */
package com.brinetor.wevip.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.card.ErpConsumeListRequest;
import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.ConsumeList;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private InsertCardInfo cardInfo;
	private PinnedSectionListView listView;

	ConsumeAdapter adapter;
	private ConsumeList consumeList;

	/**
	 * Parses the "yyyy-MM-dd HH:mm:ss" format with a new formatter on each call. Text that does
	 * not match prints the stack trace and returns null.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String dateString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static void start(Context context, InsertCardInfo aCard) {
		Intent intent = new Intent(context, ConsumeActivity.class);
		intent.putExtra(AppConstants.keyCardInfo, aCard);
		context.startActivity(intent);
	}

	/**
	 * Records are looked up by the card's ID. A null list, a missing entry and an empty list all
	 * hide the list and show null_layout instead.
	 */
	private void showConsumeList(final ConsumeList aList) {
		if(aList == null || aList.getList(cardInfo.getCardID()) == null){
			listView.setVisibility(View.GONE);
			findViewById(R.id.null_layout).setVisibility(View.VISIBLE);
			return;
		}
		List<ConsumeInfo> consumes = aList.getList(cardInfo.getCardID());//获获取某张卡对应的消费列表，根据卡号确定
		if (consumes == null || consumes.size() == 0) {
			listView.setVisibility(View.GONE);
			findViewById(R.id.null_layout).setVisibility(View.VISIBLE);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		findViewById(R.id.null_layout).setVisibility(View.GONE);
		Map<String, List<ConsumeInfo>> monthGroups = new HashMap<String, List<ConsumeInfo>>();
		List<List<ConsumeInfo>> groups = new ArrayList<List<ConsumeInfo>>();
		// Each record goes into a group keyed by its yyyy-MM month. A group's list is added to
		// groups only the first time its key appears, so group order follows first appearance, not
		// calendar order. For example, records from months A, B, A give two groups: [A1, A2] then
		// [B1].
		for (ConsumeInfo aConsumeInfo : consumes) {//将消费列表根据消费的时间分类
			Date date = parseDate(aConsumeInfo.getDate());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
			String dateKey = format.format(date);

			List<ConsumeInfo> monthConsumes = monthGroups.get(dateKey);
			if (monthConsumes == null) {
				monthConsumes = new ArrayList<ConsumeInfo>();
				monthGroups.put(dateKey, monthConsumes);
				groups.add(monthConsumes);
			}
			monthConsumes.add(aConsumeInfo);
		}
		// The adapter rebuilds its rows from the ordered groups; notifyDataSetChanged then redraws
		// the list.
		adapter.buildItems(groups);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.brinetor.wevip.kCBFetchConsumeListResponse")){
			dismissProgressDialog();
			String retcode = intent.getStringExtra("kResponseRet");
			// Both "0" and "9" count as success. The list is always taken from DataCache, not from
			// the broadcast.
			if ("0".equals(retcode) || "9".equals(retcode)) {
				consumeList = DataCache.getConsumes();
				showConsumeList(consumeList);
			} else {
				showToast(intent.getStringExtra("kResponseMsg"));
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBFetchConsumeListResponse");
	}

	public void onBack(View sender) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consume_activity);
		cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(
				AppConstants.keyCardInfo);
		listView = (PinnedSectionListView) findViewById(R.id.list_view);
		adapter = new ConsumeAdapter(this, this, cardInfo);
		listView.setShadowVisible(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setVisibility(View.GONE);
		// Both views start hidden until showConsumeList picks one.
		findViewById(R.id.null_layout).setVisibility(View.GONE);
		consumeList = DataCache.getConsumes();
		showConsumeList(consumeList);

		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(R.string.no_network);
		} else {
			// The progress dialog appears only when the cache has no records for this card. The
			// request is sent either way, so cached rows stay on screen while it refreshes them.
			if (consumeList == null || consumeList.getList(cardInfo.getCardID()) == null
					|| consumeList.getList(cardInfo.getCardID()).size() == 0) {
				showProgressDialog();
			}
			ErpConsumeListRequest req = new ErpConsumeListRequest();
			req.setCardInfo(cardInfo);
			req.execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RowModel model = adapter.getItem(position);
		// Only rows with viewType 3 open a detail. The sections map is keyed by a string one less
		// than model.section, so section 2 reads key "1". model.position indexes the record inside
		// that section's list.
		if (model.viewType == 3) {
			Map sections = adapter.getSections();
			ConsumeInfo consume = (ConsumeInfo) ((List) sections.get(String.valueOf(model.section - 1)))
					.get(model.position);
			ConsumeDetailActivity.start(ConsumeActivity.this,
					ConsumeDetailActivity.MODE_BY_INFO, consume);
		}
	}
}
