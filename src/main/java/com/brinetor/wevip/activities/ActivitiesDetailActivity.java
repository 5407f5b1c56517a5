/*
 * Shows the detail list for one activity and drives its purchase. onCreate reads the
 * ActivitiesInfo and isGoing extras, fills the list from DataCache, then requests fresh detail
 * data. A trade-number broadcast stores orderNo, then either sends a free request when the amount
 * is zero or opens Alipay. PayResultListener later calls fetchTradeStatus. A buy-store-card
 * broadcast either finishes to HomeActivity, schedules a retry through RetryTask and RetryHandler
 * on code 9, or shows the server message. orderNo, retrying, retryCount and retryHandler are
 * shared with those helper classes.
 */
package com.brinetor.wevip.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.ActivitiesDetailInfo;
import com.brinetor.http.info.ActivitiesInfo;
import com.brinetor.http.info.ActivitiesList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.third_party.alipay.AlipayHelper;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.card.PinnedSectionListView;
import com.brinetor.wevip.main.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * isGoing is read back into the isGoing field in onCreate.
	 */
	public static void start(Context context, ActivitiesInfo info,
			boolean isGoing) {
		Intent intent = new Intent(context, ActivitiesDetailActivity.class);
		intent.putExtra(AppConstants.keyActivities, info);
		intent.putExtra(AppConstants.keyActivityIsGoing, isGoing);
		context.startActivity(intent);
	}

	/**
	 * Called from PayResultListener after a successful pay callback, and from RetryHandler on each
	 * retry tick. It sends task 47 with the order number as the only data.
	 */
	static void fetchTradeStatus(String orderNo) {
		HttpRequest request = HttpTaskFactory.getInstance().createTask(47);
		request.setData(new String[] { orderNo });
		HttpTaskFactory.execute(request);
	}

	/**
	 * The data order is "0", then the product id, then the detail id, both formatted with %d.
	 * detailInfo must be set before this is called.
	 */
	static void requestActivityProduct(ActivitiesDetailActivity activity) {
		HttpRequest request = HttpTaskFactory.getInstance().createTask(38);
		request.setData(new String[] { "0",
				String.format("%d", activity.detailInfo.getProduct_id()),
				String.format("%d", activity.detailInfo.getId()) });
		HttpTaskFactory.execute(request);
	}

	private PinnedSectionListView listView;
	private ImageButton cardButton;
	private ImageButton activitiesButton;

	ImageLoader bitmapLoader = ImageLoader.getInstance();
	int activitiesTabType = 0;
	int cardTabType = 1;
	int selectedTabType = 1;

	ActivitiesDetailInfo detailInfo;
	ActivitiesDetailAdapter adapter;
	boolean isGoing;
	boolean descriptionExpanded = false;

	ActivitiesInfo activityInfo;

	/**
	 * Always adds a type-2 item and then a type-1 item first, so the list has two rows even when
	 * the cache is empty. After them comes one type-0 item for each cached ActivitiesDetailInfo.
	 * For example, three cached details give five rows.
	 */
	public final void loadList() {
		ActivitiesList detailList = DataCache
				.getActivitiesDetail(activityInfo.getActivity_id());
		List<ActivityListItem> items = new ArrayList<ActivityListItem>();

		items.add(new ActivityListItem(2));
		items.add(new ActivityListItem(1));
		if (detailList != null) {
			List<ActivitiesDetailInfo> infos = detailList
					.getActivitiesDetailInfos();
			if (infos != null && infos.size() > 0) {
				for (ActivitiesDetailInfo info : infos) {
					ActivityListItem item = new ActivityListItem(0);
					item.detail = info;
					items.add(item);
				}
			}
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent
				.getAction()
				.equals("kFetchActivityDetailResponse")) {
			dismissProgressDialog();
			String res = intent
					.getStringExtra("kResponseRet");
			// Return code "9" also reloads from the cache, the same as "0". Any other code only
			// shows the message.
			if (res.equals("0") || res.equals("9")) {
				loadList();
			} else {
				showToast(intent
						.getStringExtra("kResponseMsg"));
			}
		} else if (intent
				.getAction()
				.equals("com.brinetor.wevip.kCBFetchTradeNumResponse")) {
			dismissProgressDialog();
			String res = intent
					.getStringExtra("kResponseRet");
			// A null ret goes to the message branch. Otherwise the value is parsed as an integer.
			if (res != null && Integer.parseInt(res) == 0) {
				String responseJson = intent
						.getStringExtra("kResponseObject");
				try {
					JSONObject json = new JSONObject(responseJson);
					// Kept in a field because PayResultListener and RetryHandler read it later.
					orderNo = json.optString("order_no");

					String amount = json
							.optString("amount");
					float amountValue = Float.parseFloat(amount);
					// For example, an amount of "0.00" parses to 0.0 and sends task 70 with
					// orderNo, the activity id and the card id, skipping payment. An amount of
					// "12.50" is passed to Alipay as the original string.
					if (amountValue == 0.0) {
						HttpRequest request = HttpTaskFactory
								.getInstance()
								.createTask(70);
						int activityId = detailInfo.getId();// 活动Id
						int cardId = detailInfo.getProduct_id();// 券Id

						request.setData(new String[] { orderNo,
								String.format("%d", activityId),
								String.format("%d", cardId) });

						HttpTaskFactory.execute(request);
					} else {
						new AlipayHelper(currentActivity).pay(orderNo,
								detailInfo.getCompany_name(),
								detailInfo.getProduct_description(), amount,
								new PayResultListener(this));
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			} else {
				showToast(intent
						.getStringExtra("kResponseMsg"));
			}
		} else if (intent
				.getAction()
				.equals("com.brinetor.wevip.kCBBuyStoreCardResponse")) {
			String res = intent
					.getStringExtra("kResponseRet");
			String msg = intent
					.getStringExtra("kResponseMsg");
			System.out.println(msg);
			// The code is parsed from ret before branching: 0 means success, 9 means retry,
			// anything else ends the purchase with the message.
			int code = Integer.parseInt(res);
			if (code == 0) {
				retrying = false;
				// 发送购买活动成功广播
				dismissProgressDialog();
				String responseJson = intent
						.getStringExtra("kResponseObject");
				// With no response object the dialog is dismissed but the screen stays open and no
				// broadcast is sent.
				if (responseJson != null) {
					try {
						JSONObject json = new JSONObject(responseJson);
						String cardId = json.optString("id");
						CardUtils.findCardById(cardId);
						System.out.println("购买成功");
						Intent actionIntent = new Intent();
						actionIntent
								.setAction("kCBGetActivtiyCardResponse");
						sendBroadcast(actionIntent);

						finish();
						// finish is called before the home screen is launched, so this screen is
						// not left behind it.
						HomeActivity.launchClearTop(this);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (code == 9) {
				System.out.println("tester: " + retryCount);
				// retryCount is raised by RetryHandler once per tick. After 20 ticks, the next
				// code-9 response stops retrying and shows the message.
				if (retryCount >= 20) {
					dismissProgressDialog();
					showToast(intent
							.getStringExtra("kResponseMsg"));
					return;
				}

				retrying = true;
				// Each code-9 response creates a new Timer with a 3 s delay. RetryHandler cancels
				// that timer on its first message, so each response leads to about one more status
				// request roughly 3 s later.
				Timer timer = new Timer();
				RetryTask retryTask = new RetryTask(this, timer);
				timer.schedule(retryTask, 3000L,
						3000L);
				System.out.println("retry");

			} else {
				// Clearing retrying makes a RetryHandler message that is still pending skip its
				// request.
				retrying = false;
				dismissProgressDialog();
				showToast(msg);
			}

		}
	}

	boolean retrying;
	int retryCount;
	String orderNo;
	/**
	 * Created during construction on the main thread. RetryTask, running on a Timer thread, hands
	 * its work to this handler so it runs back on that thread.
	 */
	Handler retryHandler = new RetryHandler(this);

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("kFetchActivityDetailResponse");
		filter.addAction("com.brinetor.wevip.kCBFetchTradeNumResponse");
		filter.addAction("com.brinetor.wevip.kCBBuyStoreCardResponse");
	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * Only switches which of the two tab buttons is shown as selected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_card:
		{
			cardButton.setSelected(true);
			activitiesButton.setSelected(false);
			break;
		}
		case R.id.imgBtn_activities:
		{
			cardButton.setSelected(false);
			activitiesButton.setSelected(true);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activities_detail_activity);
		listView = (PinnedSectionListView) findViewById(R.id.activities_detail_listview);
		activityInfo = (ActivitiesInfo) getIntent().getSerializableExtra(
				AppConstants.keyActivities);
		isGoing = getIntent().getBooleanExtra(
				AppConstants.keyActivityIsGoing, false);
		adapter = new ActivitiesDetailAdapter(this, this);
		// Pinned section headers are turned off for this list.
		listView.setPinnedEnabled(false);
		listView.setAdapter(adapter);

		// Runs before the request so that cached rows appear immediately.
		loadList();

		// Sends task 69 with the activity id of the ActivitiesInfo extra.
		HttpRequest request = HttpTaskFactory.getInstance().createTask(69);
		request.setData(new String[] { activityInfo.getActivity_id() });
		HttpTaskFactory.execute(request);
	}

}
