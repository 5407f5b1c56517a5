/*
 * Shows one consumption record, with a comment button in the navigation bar. start passes a full
 * ConsumeInfo (MODE_BY_INFO). startWithId passes a card and consume ID (MODE_FROM_LIST or
 * MODE_FROM_NOTIFICATION), and the record is then looked up in DataCache. In the list modes,
 * onCreate requests the consume list, and its broadcast triggers a detail request. MODE_BY_INFO
 * requests the detail directly. Each response re-reads DataCache, matches the record by consume
 * ID, and refreshDetail updates the title, comment button and adapter.
 */
package com.brinetor.wevip.card;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.card.ErpConsumeDetailRequest;
import com.brinetor.http.card.ErpConsumeListRequest;
import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.ConsumeList;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.view.ConsumeCommentPopup;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

import java.util.HashMap;
import java.util.List;

public class ConsumeDetailActivity extends BaseActivity{

	/**
	 * Mode values carried in the Intent under keyDetailViewType and compared in onCreate,
	 * handleBroadcast's requests and onBack.
	 */
	public static int MODE_BY_INFO = 0;
	public static int MODE_FROM_LIST = 1;
	public static int MODE_FROM_NOTIFICATION = 2;
	
	/**
	 * Falls back to MODE_BY_INFO when the Intent has no mode extra.
	 */
	private int mode;
	private InsertCardInfo cardInfo;
	private ConsumeInfo consumeInfo;
	/**
	 * The ID that every broadcast branch uses to find this record in the cached list.
	 */
	private String consumeId;

	private BNPullToRefreshListView listView;
	private TextView titleView;
	private Button rightButton;
    
    /**
     * Overwritten by each onCreate and cleared when that instance is destroyed.
     */
    static View contentView;
    
    ConsumeDetailAdapter adapter;
    /**
     * Set to the newest instance by each onCreate. onDestroy clears it and contentView only while
     * it still points at the instance being destroyed. Destroying an older instance after a newer
     * one was created therefore leaves the newer references in place.
     */
    static BaseActivity activeInstance;
    
    /**
     * Rebuilt by every onCreate; maps consumeType strings to title string resources.
     */
    static HashMap<String, Integer> typeLabels;

	public static void start(Context context, int aMode, ConsumeInfo aConsume) {
		Intent intent = new Intent(context, ConsumeDetailActivity.class);
		intent.putExtra(AppConstants.keyDetailViewType, aMode);
		intent.putExtra(AppConstants.keyConsumerInfo, aConsume);
		context.startActivity(intent);
	}
	
	/**
	 * The record is not passed here; onCreate resolves it from DataCache by aConsumeId and aCard's
	 * card ID.
	 */
	public static void startWithId(Context context, int aMode, InsertCardInfo aCard, String aConsumeId) {
		Intent intent = new Intent(context, ConsumeDetailActivity.class);
		intent.putExtra(AppConstants.keyDetailViewType, aMode);
		intent.putExtra(AppConstants.keyConsumeId, aConsumeId);
		intent.putExtra(AppConstants.keyConsumeCardInfo, aCard);
		
		context.startActivity(intent);
	}

    /**
     * A missing record or an unknown comment state hides the button. A commented record shows the
     * negative or favorable icon, or hides the button when negativity is unknown. An uncommented
     * record shows the do_comment text on a transparent background, which onNaviRight answers with
     * the comment popup.
     */
    private void updateCommentButton(){
        if (consumeInfo != null && consumeInfo.getIsCommented() != null) {
            if (consumeInfo.getIsCommented()) {
                if(consumeInfo.getIsCommentNegative() == null){
                    rightButton.setVisibility(View.GONE);
                }else{
                    rightButton.setText("");
                    rightButton.setVisibility(View.VISIBLE);
                    if(consumeInfo.getIsCommentNegative()){
                        //差评
                        rightButton.setBackgroundResource(R.drawable.comment_negative);
                    }else{
                        //好评
                        rightButton.setBackgroundResource(R.drawable.comment_favorable);
                    }
                }
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(getResources().getString(R.string
                        .do_comment));
                rightButton.setBackgroundResource(R.drawable.transparent);

            }
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * The title shows the label put into typeLabels in onCreate for consumeType; a type without
     * one leaves the title as it is.
     */
    private void refreshDetail(){
		if(consumeInfo != null){
            updateCommentButton();
		}
		if (typeLabels.containsKey(consumeInfo.getConsumeType())) {
			titleView.setText(getResources().getString(typeLabels.get(consumeInfo.getConsumeType())));
		}
		adapter.setConsumeInfo(consumeInfo);
		adapter.notifyDataSetChanged();
	}
    
	@Override
	public final void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		// The list response is only a first step. Whatever its return code, a detail request for
		// consumeId follows. Only the detail branch dismisses the progress dialog. The list branch
		// accepts only "0", while the detail branch accepts "0" or "9".
		if (action.equals("com.brinetor.wevip.kCBFetchConsumeListResponse")) {
			String retcode = intent.getStringExtra("kResponseRet");
			if ("0".equals(retcode)) {
				ConsumeList cacheList = DataCache.getConsumes();
				if (cacheList != null) {
					List<ConsumeInfo> consumes = cacheList.getList(cardInfo.getCardID());
					if (consumes == null || consumes.size() == 0) {
					} else {
						// The first cached record whose ID equals consumeId replaces consumeInfo.
						// Each cached record needs a non-null consume ID, because equals is called
						// on it.
						for (int i = 0; i < consumes.size(); i++) {
							ConsumeInfo consume = consumes.get(i);
							if (consume.getConsumeID().equals(consumeId)) {
								this.consumeInfo = consume;
								refreshDetail();
								break;
							}
						}
					}
				}
			}
			ErpConsumeDetailRequest req = new ErpConsumeDetailRequest();
			req.setParams(cardInfo, consumeId);
			req.execute();
			
		} else if (action.equals("com.brinetor.wevip.kCBFetchConsumeDetailResponse")) {
			dismissProgressDialog();
			String retcode = intent.getStringExtra("kResponseRet");
			if ("0".equals(retcode) || "9".equals(retcode)) {
				ConsumeList cacheList = DataCache.getConsumes();
				if (cacheList != null) {
					List<ConsumeInfo> consumes = cacheList.getList(cardInfo.getCardID());
					if (consumes == null || consumes.size() == 0) {
					} else {
						for (int i = 0; i < consumes.size(); i++) {
							ConsumeInfo consume = consumes.get(i);
							if (consume.getConsumeID().equals(consumeId)) {
								this.consumeInfo = consume;
								refreshDetail();
								break;
							}
						}
					}
				}
			} else {
				showToast(intent.getStringExtra("kResponseMsg"));
			}
		} else if (action.equals("kFetchCommentResponse")) {
			String retcode = intent.getStringExtra("kResponseRet");
			if ("0".equals(retcode)) {
				ConsumeList cacheList = DataCache.getConsumes();
				if (cacheList != null) {
					List<ConsumeInfo> consumes = cacheList.getList(cardInfo.getCardID());
					if (consumes == null || consumes.size() == 0) {
					} else {
						for (int i = 0; i < consumes.size(); i++) {
							ConsumeInfo consume = consumes.get(i);
							if (consume.getConsumeID().equals(consumeId)) {
								// The cached record is marked commented in place, and the whole
								// list is saved back so later DataCache reads see it. Only the
								// button is refreshed, not the title or adapter.
								consume.setIsCommented(true);
								this.consumeInfo = consume;
								break;
							}
						}
					}
				}
				DataCache.saveConsumes(cacheList);
				updateCommentButton();
			} else {
				String retmsg = intent.getStringExtra("kResponseMsg");
				// An empty or missing message shows no toast.
				if (retmsg != null && retmsg.length() != 0) {
					showToast(retmsg);
				}
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBFetchConsumeListResponse");
		filter.addAction("com.brinetor.wevip.kCBFetchConsumeDetailResponse");
		filter.addAction("kFetchCommentResponse");
	}

	public void onBack(View sender) {
		// Leaving a notification-opened record that is still uncommented broadcasts
		// kCBUnReadMessageDidNotComment, with the record under "consumeInfo". A null comment state
		// sends nothing.
		if(mode == MODE_FROM_NOTIFICATION){
			if(consumeInfo != null && consumeInfo.getIsCommented() != null && !consumeInfo.getIsCommented()){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("consumeInfo", consumeInfo);
				intent.putExtras(bundle);
				intent.setAction("com.brinetor.wevip.kCBUnReadMessageDidNotComment");
				WVApplication.getInstance().sendBroadcast(intent);
			}
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consume_detail_activity);

		contentView = findViewById(R.id.consume_detail_activity);
		activeInstance = this;
		mode = getIntent().getIntExtra(AppConstants.keyDetailViewType, MODE_BY_INFO);
		if (mode == MODE_BY_INFO) {
			consumeInfo = (ConsumeInfo) getIntent().getSerializableExtra(AppConstants.keyConsumerInfo);
			if (consumeInfo != null) {
				cardInfo = consumeInfo.getCardInfo();
				consumeId = consumeInfo.getConsumeID();
			}
		} else if (mode == MODE_FROM_LIST || mode == MODE_FROM_NOTIFICATION) {
			cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.keyConsumeCardInfo);
			consumeId = (String) getIntent().getSerializableExtra(AppConstants.keyConsumeId);
			
			// The cached list is keyed by card ID. cardInfo must come with the Intent in these
			// modes, since getCardID is called on it.
			ConsumeList consumes = DataCache.getConsumes();
			if (consumes != null) {
				List<ConsumeInfo> items = consumes.getList(cardInfo.getCardID());
				if (items == null || items.size() == 0) {
				} else {
					for (int i = 0; i < items.size(); i++) {
						ConsumeInfo aConsumeInfo = items.get(i);
						if (aConsumeInfo.getConsumeID().equals(consumeId)) {
							this.consumeInfo = aConsumeInfo;
							break;
						}
					}
				}
			}
		}
		// When no record was passed or found, a blank ConsumeInfo holding only the card and ID is
		// used. refreshDetail and the broadcast branches then always have an object to read.
		if (consumeInfo == null) {
			consumeInfo = new ConsumeInfo();
			consumeInfo.setCardInfo(cardInfo);
			consumeInfo.setConsumeID(consumeId);
		}
		listView = (BNPullToRefreshListView) findViewById(R.id.list_view);
		titleView = (TextView) findViewById(R.id.navi_title);
		rightButton = (Button) findViewById(R.id.navi_right);
		adapter = new ConsumeDetailAdapter(this, this);
		listView.setAdapter(adapter);

		// typeLabels must be filled before refreshDetail at the end of onCreate, because
		// refreshDetail reads it.
		typeLabels = new HashMap<String, Integer>();
		typeLabels.put("card", R.string.bill_card);
		typeLabels.put("merger", R.string.bill_merger);
		typeLabels.put("exchange", R.string.bill_exchange);
		typeLabels.put("recharge", R.string.bill_recharge);
		typeLabels.put("upgrade", R.string.bill_upgrade);
		typeLabels.put("repayment", R.string.bill_repayment);
		typeLabels.put("buy", R.string.bill_buy);
		typeLabels.put("refund", R.string.bill_refund);
		typeLabels.put("retreat", R.string.bill_retreat);
		typeLabels.put("consume", R.string.bill_consume);
		typeLabels.put("recoil", R.string.bill_recoil);
		typeLabels.put("merger_cut", R.string.bill_merger_cut);
		typeLabels.put("replacement", R.string.bill_replacement);
		typeLabels.put("lost", R.string.bill_lost);
		typeLabels.put("active", R.string.bill_active);

		refreshDetail();
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(R.string.no_network);
		} else {
			// The list modes fetch the whole list first; its broadcast then chains the detail
			// request. MODE_BY_INFO already holds a record and asks for its detail directly.
			if (mode == MODE_FROM_LIST || mode == MODE_FROM_NOTIFICATION) {
				ErpConsumeListRequest req = new ErpConsumeListRequest();
				req.setCardInfo(cardInfo);
				req.execute();
			} else {
				ErpConsumeDetailRequest req = new ErpConsumeDetailRequest();
				req.setParams(cardInfo, consumeId);
				req.execute();
			}
		}
	}
	
	public void onNaviRight(View aView) {
		// Nothing happens while the comment state is unknown. An already commented record only
		// shows a toast. Otherwise the comment popup opens centered over the screen's root view.
		if (consumeInfo != null && consumeInfo.getIsCommented() != null) {
			if (consumeInfo.getIsCommented()) { // 已点评
				showToast(getResources().getString(R.string.you_have_commented));
			} else { // 没有点评
				ConsumeCommentPopup popup = new ConsumeCommentPopup(this, consumeInfo);
		        popup.setDismissListener(new DismissListener(this, popup));
				popup.showAtLocation((View) findViewById(R.id.consume_detail_activity),
						Gravity.CENTER, 0, 0);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (activeInstance == this) {
			activeInstance = null;
			contentView = null;
		}
		super.onDestroy();
	}

}
