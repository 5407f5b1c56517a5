/*
 * Shows the share history list. On create it fills the list from the cached history map. When
 * online, it then requests fresh history, limited to one card when an unread message supplies a
 * card id. The response broadcast reloads the map from DataCache and rebuilds the adapter's items.
 * buildShareStatusText turns one record into its status line, picking names and a string resource
 * from the share status and card type.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.info.ShareHistoryInfo;
import com.brinetor.http.info.ShareHistoryList;
import com.brinetor.http.info.UnReadMessage;
import com.brinetor.http.request.share.ShareHistoryRequest;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

import java.util.List;
import java.util.Map;

public class ShareHistoryActivity extends BaseActivity {
	private BNPullToRefreshListView listView;
	private ShareHistoryAdapter adapter;
	Map<String, List<ShareHistoryList>> historyMap;
	/**
	 * Read by buildShareStatusText through its activity argument to recognise the current user.
	 */
	CustomerInfo customerInfo;

	private UnReadMessage unReadMessage;

	/** 生成一条分享记录的状态描述文字 */
	static String buildShareStatusText(ShareHistoryActivity activity, ShareHistoryInfo info,
			ShareHistoryInfo compareInfo) {
		String operatorName;
		// Either party who is the current user is shown with the R.string.me text instead of a
		// name.
		if (activity.customerInfo.getId().equals(info.getUserID())) {
			operatorName = activity.getResources().getString(R.string.me);
		} else {
			operatorName = info.getUserName();
		}
		String otherName;
		if (activity.customerInfo.getId().equals(info.getAcceptUserID())) {
			otherName = activity.getResources().getString(R.string.me);
		} else {
			otherName = info.getAcceptUserName();
		}
		// 操作者不是分享者时交换双方名称
		if (!info.getOperatorID().equals(info.getUserID())) {
			String temp = otherName;
			otherName = operatorName;
			operatorName = temp;
		}
		// Status values other than 2 to 6 fall through to an empty string.
		int status = Integer.parseInt(info.getShareStatus());
		if (status == 2) {
			// Card types other than 0 and 1 are compared with compareInfo. The same sharer and
			// receiver pair gives the plain received text; a different pair names the operator.
			if (Integer.parseInt(info.getCardType()) != 0 && Integer.parseInt(info.getCardType()) != 1) {
				if (info.getUserID().equals(compareInfo.getUserID())
						&& info.getAcceptUserID().equals(compareInfo.getAcceptUserID())) {
					return String.format(activity.getResources().getString(R.string.did_received), info.getTime());
				}
				return String.format(activity.getResources().getString(R.string.sb_did_received), operatorName,
						info.getTime());
			}
			return String.format(activity.getResources().getString(R.string.did_received), info.getTime());
		}
		if (status == 3) {
			return String.format(activity.getResources().getString(R.string.cancel_share_to), operatorName,
					info.getTime());
		}
		if (status == 4) {
			if (Integer.parseInt(info.getCardType()) != 0 && Integer.parseInt(info.getCardType()) != 1) {
				return String.format(activity.getResources().getString(R.string.sb_did_delete), operatorName,
						info.getTime());
			}
			// For card types 0 and 1, a delete is reported only when the receiver, not the sharer,
			// did it, and then the cancel text is used; any other delete returns an empty string.
			if (!info.getUserID().equals(info.getOperatorID())
					&& info.getAcceptUserID().equals(info.getOperatorID())) {
				return String.format(activity.getResources().getString(R.string.cancel_share_to), operatorName,
						info.getTime());
			}
			return "";
		}
		if (status == 5) {
			// A sharer or receiver that differs from compareInfo gives a donation line naming
			// otherName; the same pair gives the not-received text.
			if (!info.getUserID().equals(compareInfo.getUserID())
					|| !info.getAcceptUserID().equals(compareInfo.getAcceptUserID())) {
				return String.format(activity.getResources().getString(R.string.donation_to), otherName,
						info.getTime());
			}
			return String.format(activity.getResources().getString(R.string.not_received), info.getTime());
		}
		// Status 6 returns the not-received text whoever the operator is.
		if (status == 6) {
			info.getOperatorID().equals(activity.customerInfo.getId());
			return String.format(activity.getResources().getString(R.string.not_received), info.getTime());
		}
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_history_activity);
		listView = (BNPullToRefreshListView) findViewById(R.id.list_view);
		adapter = new ShareHistoryAdapter(this, this);
		listView.setAdapter(adapter);

		unReadMessage = (UnReadMessage) getIntent().getSerializableExtra(
				AppConstants.keyUnReadMessage);

		customerInfo = DataCache.getCurrentUser();
		historyMap = DataCache.getShareHistoryMap();
		refreshList();

		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(R.string.no_network);
		} else {
			ShareHistoryRequest request = (ShareHistoryRequest) HttpTaskFactory
					.getInstance().createTask(20);
			// Without an unread message card id, the request is sent with no parameters.
			if (unReadMessage != null && unReadMessage.getCardID() != null) {
				request.setParams(new String[] { unReadMessage.getCardID() });
			} else {
				request.setParams(new String[] {});
			}
			// The progress dialog appears only when there is no cached history to show in the
			// meantime.
			if (historyMap == null || historyMap.size() == 0) {
				showProgressDialog();
			}
			HttpTaskFactory.getInstance().execute(request);
		}
	}

	private void refreshList() {
		// Items are rebuilt before notifyDataSetChanged so that the list redraws from the new
		// data.
		if (adapter != null) {
			adapter.buildItems();
			adapter.notifyDataSetChanged();
		}
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, ShareHistoryActivity.class);
		context.startActivity(intent);
	}

	public static void startWithMessage(Context context,
			UnReadMessage unReadMessage) {
		Intent intent = new Intent(context, ShareHistoryActivity.class);
		intent.putExtra(AppConstants.keyUnReadMessage, unReadMessage);
		context.startActivity(intent);
	}

	public void onBack(View view) {
		finish();
	};

	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchShareHistoryResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			// Both "0" and "9" reload from DataCache; any other value shows the server message.
			if (ret.equals("0") || ret.equals("9")) {
				historyMap = DataCache.getShareHistoryMap();
				refreshList();
			} else {
				String errorMsg = intent.getStringExtra("kResponseMsg");
				showToast(errorMsg);
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		// Must match the action compared in handleBroadcast, or the response never reaches it.
		filter.addAction("com.brinetor.wevip.kCBFetchShareHistoryResponse");
	}
}
