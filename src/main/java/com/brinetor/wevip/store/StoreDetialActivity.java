/*
 * Shows a merchant's details: title, description, card offer, store count, an image carousel and
 * the nearest store with its distance. onCreate reads the company id and optional card objects
 * from the launching Intent, decides whether the user already holds a card, shows any cached
 * company data and sends network requests. Responses arrive as broadcasts in handleBroadcast,
 * which reads DataCache again and refreshes the views. The add and bind handlers pick a card from
 * addCardInfo or from the fetched member cards and send an add-card request; on success that
 * request's broadcast leads to the home screen.
 */
package com.brinetor.wevip.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brinetor.application.WVApplication;
import com.brinetor.util.AppConstants;
import com.brinetor.util.DialogHelper;
import com.brinetor.util.DebugLog;
import com.brinetor.http.request.CardUtils;
import com.brinetor.http.info.AddCardInfo;
import com.brinetor.http.info.CompanyInfo;
import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.third_party.map.LocationHelper;
import com.brinetor.third_party.map.LocationInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.card.SelectCommonStoreActivity;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.widget.PointsView;
import com.brinetor.widget.ScrollViewPager;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName: StoreDetialActivity
 * @Description: 商户详细信息
 */
public class StoreDetialActivity extends BaseActivity implements View.OnClickListener {

	// 当前类标识
	private static String TAG = "StoreDetialActivity";
	// 成功标识
	private static String STATUS_SUCCESS = "0";
	// 失败标识
	private static String STATUS_FAILURE = "1";

	// 描述展开状态：1 收起，2 展开
	private int labelState = 1;
	// 上下文对象
	private Context context;
	// 滚动图
	private ScrollViewPager viewPager;
	// 位置
	PointsView pointsView;
	// 描述展开/收起按钮
	TextView descriptionToggle;
	// 商户描述
	TextView infoText;
	// 默认信息图标
	private ImageView defaultInfoImage;
	// 底部布局
	private LinearLayout bottomLayout;
	// 图片适配器
	private StoreImageAdapter imageAdapter;
	// 公司标题
	private TextView titleText;
	// 关于卡的领取
	private TextView cardObtainText;
	// 卡的领取的金额显示
	private TextView cardObtainDetailText;
	// 是显示该公司有多少个商户
	private TextView shopsCountText;
	// 没有最近门店时显示的标题
	private TextView shopsTitleText;
	// 显示地址
	private TextView addressText;
	// 显示最近门店名称
	private TextView companyNameText;
	// 显示地址和距离布局
	private LinearLayout addressInfoLayout;
	// 地址布局
	private LinearLayout addressLayout;
	// 距离布局
	private LinearLayout distanceLayout;
	// 显示该公司的距离
	private TextView distanceText;
	// 公司信息
	private CompanyInfo companyInfo;
	// 用户信息
	private CustomerInfo customerInfo;
	// 公司ID
	private String companyId;
	// 卡ID
	private String cardId;
	// 插入卡信息对象
	private InsertCardInfo insertCardInfo;
	// 增加卡信息对象
	private AddCardInfo addCardInfo;
	// 最近的商家
	private CompanyStoreInfo nearestStore;
	// 记录用户的坐标
	private LocationInfo currentLocation;
	// 是否是已经持卡人
	private boolean isCardHolder;
	// 会员卡信息
	private List<AddCardInfo> memberCards;
	// 加卡按钮
	private Button addCardButton;

	/**
	 * Opens the page with only the company id, so onCreate works out the card from held cards and
	 * from the cached or fetched member cards.
	 */
	public static void start(Context context, String companyid) {
		Intent intent = new Intent(context, StoreDetialActivity.class);
		intent.putExtra(AppConstants.keyBusId, companyid);
		context.startActivity(intent);
	}

	/**
	 * Passes a card to add. onCreate then skips the member card request, and onCardAdd and
	 * onCardBound use this card directly.
	 */
	public static void startWithCard(Context context, String companyid,	AddCardInfo addCardInfo) {
		Intent intent = new Intent(context, StoreDetialActivity.class);
		intent.putExtra(AppConstants.keyAddCardInfo, addCardInfo);
		intent.putExtra(AppConstants.keyBusId, companyid);
		context.startActivity(intent);
	}

	/**
	 * The add-card extra is put as null, so addCardInfo stays null. The insert card makes the user
	 * a holder in onCreate only when its user card type is 0 or 1.
	 */
	public static void startWithInsertCard(Context context, String companyid,InsertCardInfo insertCardInfo) {
		Intent intent = new Intent(context, StoreDetialActivity.class);
		intent.putExtra(AppConstants.keyBusId, companyid);
		intent.putExtra(AppConstants.keyAddCardInfo, (Serializable) null);
		intent.putExtra(AppConstants.keyVipCard, insertCardInfo);
		context.startActivity(intent);
	}

	/**
	 * Fills the header views from the given info. The description branch reads the companyInfo
	 * field rather than the parameter; both callers assign that field just before the call. A
	 * missing or empty description, or the literal "null", shows the default image and hides the
	 * toggle.
	 */
	@SuppressLint("DefaultLocale")
	private void showCompanyInfo(CompanyInfo info) {
		// 公司标题
		titleText.setText(info.getCompanyName());
		// 介绍该商家
		if (companyInfo == null
				|| companyInfo.getCompanyDescription() == null
				|| companyInfo.getCompanyDescription().equals("")
				|| companyInfo.getCompanyDescription().equals("null")) {

			infoText.setVisibility(View.GONE);
			defaultInfoImage.setVisibility(View.VISIBLE);
			descriptionToggle.setVisibility(View.GONE);
		} else {
			defaultInfoImage.setVisibility(View.GONE);
			descriptionToggle.setVisibility(View.VISIBLE);
			infoText.setVisibility(View.VISIBLE);
			infoText.setText(companyInfo.getCompanyDescription());
		}

		// Posted so that the line count is read after the new text has been laid out;
		// DescriptionLineChecker then hides the toggle for short texts.
		infoText.post(new DescriptionLineChecker(this));

		// 有关获取卡片的介绍
		if (isCardHolder) {
			// Holders get the VIP wording and the bottom layout is hidden; non-holders keep the
			// bottom layout as it is.
			cardObtainText.setText(getResources().getString(R.string.card_obtain_vip));
			bottomLayout.setVisibility(View.GONE);
		} else {
			cardObtainText.setText(getResources().getString(R.string.card_obtain));
		}
		// A null or literal "null" discount shows the no-offer text, centred at 16sp; any other
		// value is shown left-aligned as it is.
		if (info.getCompanyDiscount() == null
				|| info.getCompanyDiscount().equals("null")) {
			cardObtainDetailText.setText(getResources().getString(
					R.string.card_obtain_no));
			cardObtainDetailText.setGravity(Gravity.CENTER_HORIZONTAL);
			cardObtainDetailText.setTextSize(16f);
		} else {
			cardObtainDetailText.setGravity(Gravity.LEFT);
			cardObtainDetailText.setText(info.getCompanyDiscount());
		}

		// 一家or多家商户
		int count = Integer.parseInt(info.getCompanyStoreCount());
		// The count comes from Integer.parseInt on a string, so a non-numeric value throws
		// NumberFormatException; zero or negative counts are both shown as 0 through the same
		// format string.
		if (count > 0) {
			shopsCountText.setText(String.format(
					getResources().getString(R.string.shop_count), count));
		} else {
			shopsCountText.setText(String.format(
					getResources().getString(R.string.shop_count), 0));

		}

		// 商户图片及个数
		addressText.setText(info.getCompanyName());

		// setImages replaces a null or empty list with one empty entry, so the carousel has at
		// least one page, which shows the default image. notifyDataSetChanged makes the pager
		// rebuild its pages.
		imageAdapter.setImages(info.getCompanyImgs());
		imageAdapter.notifyDataSetChanged();

	}

	/**
	 * Builds request task 8 with the two ids and three nulls, shows a progress dialog and runs it.
	 * The kCBAddCardResponse branch of handleBroadcast dismisses the dialog.
	 */
	void addCard(String companyId, String cardId) {
		HttpRequest req = HttpTaskFactory.getInstance().createTask(8);
		req.setData(companyId, cardId, null, null, null);
		showProgressDialog();
		HttpTaskFactory.execute(req);
	}

	// 确认绑卡
	private void confirmAddCard(String cardName, String cardId) {
		// The callback holds the card id. On confirm it checks the network and calls addCard with
		// that id and the entered number.
		DialogHelper.showCardNumberDialog(context, cardName,
				new CardActionCallback(this, cardId));
	}

	/**
	 * Branches on the broadcast action. Result codes arrive as strings under kResponseRet.
	 * Add-card compares the string with "0". The company info and card list branches parse it to
	 * an int and treat any value >= 0 as success, while the store list branch needs exactly 0.
	 * Each success path reads the data from DataCache, not from the intent.
	 */
	@Override
	public final void handleBroadcast(Intent intent) {
		// The add-card action is the only one without the package prefix; registerFilters lists it
		// the same way.
		if (intent.getAction().equals("kCBAddCardResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			// On success control passes to HomeActivity.launchClearTop. On failure the server
			// message is shown in a toast and logged.
			if (ret.equals(STATUS_SUCCESS)) {
				HomeActivity.launchClearTop(this);
			} else {
				String msg = intent.getStringExtra("kResponseMsg");
				showToast(msg);
				DebugLog.logError("AddCardRequest: ", msg);
			}
		} else if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCompanyInfoResponse")) {
			int ret = Integer.parseInt(intent.getStringExtra("kResponseRet"));
			if (ret >= 0) {
				// The response only signals that the cache was updated; the info is read again by
				// companyId and shown through the same path as in onCreate.
				companyInfo = DataCache.getCompanyInfo(companyId);
				showCompanyInfo(companyInfo);
			} else {
				String msg = intent.getStringExtra("kResponseMsg");
				showToast(msg);
			}
		} else if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCompanyCardListResponse")) {
			int ret = Integer.parseInt(intent.getStringExtra("kResponseRet"));
			if (ret >= 0) {
				// Refreshes the list that onCardAdd and onCardBound search; no view is redrawn
				// here.
				memberCards = DataCache.getAddCards().getList(companyId);
			}
		} else if (intent.getAction().equals("com.brinetor.wevip.kCBFetchCompanyStoreListResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			// ret is checked for null before parsing. The nearest store is updated only when the
			// list loaded and the stored location reports located.
			if (ret != null && Integer.parseInt(ret) == 0 && currentLocation.located) {
				updateNearestStore();
			}
		} else if (intent.getAction().equals("com.brinetor.wevip.kCBGeoCodeSearchResultResponse")) {
			if (currentLocation.located) {
				updateNearestStore();
			}
		} else if (intent.getAction().equals("com.brinetor.wevip.kFetchLocationSuccessBoardcast")) {
			// A new location fix triggers the update without a located check; updateNearestStore
			// fetches the latest location itself.
			updateNearestStore();
		}
	}

	/**
	 * Returns without changing anything unless DataCache holds a non-empty store list for this
	 * company. Otherwise it refreshes currentLocation, measures each store's distance with Baidu
	 * DistanceUtil and keeps the closest as nearestStore. It then shows that store's name, its
	 * province and city, and a formatted distance.
	 */
	private void updateNearestStore() {
		if (DataCache.getCompanyStores() == null
				|| DataCache.getCompanyStores().getList(companyId) == null
				|| DataCache.getCompanyStores().getList(companyId).size() <= 0) {
			return;
		}

		currentLocation = LocationHelper.getInstance().getLocationInfo();
		LatLng self = new LatLng(currentLocation.latitude, currentLocation.longitude);

		List<CompanyStoreInfo> stores = DataCache.getCompanyStores().getList(companyId);
		// -1 means no store has been measured yet, so the first store always becomes the starting
		// nearest. Later stores replace it only when strictly closer, so on a tie the earlier
		// store is kept.
		double nearestDistance = -1l;
		for (CompanyStoreInfo info : stores) {
			LatLng point = new LatLng(info.getStoreLatitude(), info.getStoreLongitude());
			double distance = DistanceUtil.getDistance(self, point);
			// The distance is written onto each store object, and the comparisons read it back
			// through getStoreDistance.
			info.setStoreDistance(distance);
			if (nearestDistance == -1) {
				nearestDistance = info.getStoreDistance();
				nearestStore = info;
			}

			if (info.getStoreDistance() < nearestDistance) {
				nearestStore = info;
				nearestDistance = info.getStoreDistance();
			}
		}

		if (nearestStore == null) {
			shopsTitleText.setVisibility(View.VISIBLE);
			addressInfoLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			distanceLayout.setVisibility(View.GONE);
		} else {
			shopsTitleText.setVisibility(View.GONE);
			addressInfoLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.VISIBLE);
			distanceLayout.setVisibility(View.VISIBLE);

			companyNameText.setText(nearestStore.getStoreName());
			// Province and city are joined with no separator.
			String address = String.format("%s%s", nearestStore.getProvince(),
					nearestStore.getCity());
			addressText.setText(address);
			double distance = nearestStore.getStoreDistance();
			String distanceLabel = "";
			// Worked examples: 0 gives "0 m"; 845.7 is truncated to "845 m"; 1234 gives "1.2 km";
			// 250000 gives "250 km". From 100 km up, the decimals are dropped.
			if (distance == 0) {
				distanceLabel = "0 m";
			} else if (distance < 1000) {
				distanceLabel = String.format("%d m", ((int) distance));
			} else if (distance >= 1000 && distance < 100000) {
				distanceLabel = String.format("%.1f km", distance / 1000);
			} else {
				distanceLabel = String.format("%d km", ((int) distance) / 1000);
			}
			distanceText.setText(distanceLabel);
		}
	}

	/**
	 * Adds the six actions that handleBroadcast branches on, one for each branch.
	 */
	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("kCBAddCardResponse");
		filter.addAction("com.brinetor.wevip.kCBFetchCompanyInfoResponse");
		filter.addAction("com.brinetor.wevip.kCBFetchCompanyStoreListResponse");
		filter.addAction("com.brinetor.wevip.kCBGeoCodeSearchResultResponse");
		filter.addAction("com.brinetor.wevip.kCBFetchCompanyCardListResponse");
		filter.addAction("com.brinetor.wevip.kFetchLocationSuccessBoardcast");
	}

	/**
	 * 回退
	 * 
	 * @param view
	 */
	public void onBack(View view) {
		finish();
	}

	/**
	 * 加卡
	 * 
	 * @param view
	 */
	public void onCardAdd(View view) {
		System.out.println("加卡");

		// Without a network connection only a toast is shown and nothing is sent.
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(R.string.please_check_netwrok);
		} else {
			// A card passed in the Intent is used first. Otherwise the first entry in memberCards
			// that is a member card is added. A null list, or one with no member card, shows the
			// no-VIP-card toast.
			if (addCardInfo != null) {
				addCard(addCardInfo.getCardID(), "");
			} else {
				// memberCards is null when DataCache had no cards and no card list response has
				// arrived yet. The loop is then skipped and the toast below is shown.
				if (memberCards != null)
				for (AddCardInfo info : memberCards) {
					if (info.isMemberCard()) {
						addCard(info.getCardID(), "");
						return;
					}
				}
				showToast(R.string.no_vip_card);
			}
		}
	}

	/**
	 * 绑卡
	 * 
	 * @param view
	 */
	public void onCardBound(View view) {
		System.out.println("绑定卡");
		// Picks the card the same way as onCardAdd, but asks for a card number first. The network
		// check happens in CardActionCallback on confirm.
		if (addCardInfo != null) {
			confirmAddCard(addCardInfo.getCardName(), addCardInfo.getCardID());
		} else {
			if (memberCards != null)
			for (AddCardInfo info : memberCards) {
				if (info.isMemberCard()) {
					confirmAddCard(info.getCardName(), info.getCardID());
					return;
				}
			}
			showToast(R.string.no_vip_card);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vlabel:
			// labelState 1 means collapsed to three lines and 2 means unlimited. Each click
			// switches to the other state and sets the toggle's label to match.
			if (labelState == 2) {
				infoText.setMaxLines(3);
				infoText.requestLayout();
				descriptionToggle.setText(R.string.send_show);
				labelState = 1;
			}else if(labelState == 1){
				infoText.setMaxLines(Integer.MAX_VALUE);
				infoText.requestLayout();
				descriptionToggle.setText(R.string.send_hide);
				labelState = 2;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_detial_layout);

		viewPager = (ScrollViewPager) findViewById(R.id.view_page);
		pointsView = (PointsView) findViewById(R.id.points);
		titleText = (TextView) findViewById(R.id.title);
		cardObtainText = (TextView) findViewById(R.id.card_obtain);
		cardObtainDetailText = (TextView) findViewById(R.id.card_obtain_detail);
		shopsCountText = (TextView) findViewById(R.id.shops_count);
		addressInfoLayout = (LinearLayout) findViewById(R.id.addressInfo_linearLayout);
		addressLayout = (LinearLayout) findViewById(R.id.add_linearLayout);
		distanceLayout = (LinearLayout) findViewById(R.id.distance_linearLayout);

		shopsTitleText = (TextView) findViewById(R.id.shops_title);
		
		addressText = (TextView) findViewById(R.id.add_text);
		
		companyNameText = (TextView) findViewById(R.id.company_name_text);

		distanceText = (TextView) findViewById(R.id.distance_text);

		descriptionToggle = (TextView)findViewById(R.id.vlabel);
		// Only the toggle is wired to onClick here; the other public handlers that take a View are
		// not referenced in this class.
		descriptionToggle.setOnClickListener(this);
		infoText = (TextView) findViewById(R.id.infoText);

		defaultInfoImage = (ImageView) findViewById(R.id.defaultInfoImg);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_linearLayout);

		addCardButton = (Button) findViewById(R.id.addCard);

		context = this;

		customerInfo = DataCache.getCurrentUser();
		imageAdapter = new StoreImageAdapter(this, pointsView, viewPager);
		viewPager.setAdapter(imageAdapter);
		
		// 获取公司ID
		companyId = getIntent().getStringExtra(AppConstants.keyBusId);

		// 获取插入卡信息对象
		insertCardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.keyVipCard);

		// 增加卡信息对象
		addCardInfo = (AddCardInfo) getIntent().getSerializableExtra(AppConstants.keyAddCardInfo);

		// The insert card is checked first, and makes the user a holder only when its type is 0 or
		// 1. Next comes a held card found by company id. Only when neither applies is the add
		// card's id used, and isCardHolder then stays false.
		if (insertCardInfo != null) {
			if (insertCardInfo.getUserCardType() == 0
					|| insertCardInfo.getUserCardType() == 1) {
				isCardHolder = true;
				cardId = insertCardInfo.getCardID();
			}
		}

		if (!isCardHolder) {
			InsertCardInfo heldCard = CardUtils.findCardByCompanyId(companyId);
			if (heldCard != null) {
				isCardHolder = true;
				cardId = heldCard.getCardID();
			}
			else if(addCardInfo != null){
				cardId = addCardInfo.getCardID();
			}
		}

		companyInfo = DataCache.getCompanyInfo(companyId);//获取商户信息
		// Cached info is shown at once. Without it the toggle stays hidden until the company info
		// broadcast calls showCompanyInfo, which makes it visible again when there is a
		// description.
		if (companyInfo != null) {
			showCompanyInfo(companyInfo);//展示商户信息
		} else {
			descriptionToggle.setVisibility(View.GONE);
		}
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		//获取用户坐标
		currentLocation = LocationHelper.getInstance().getLocationInfo();

		// A missing network is only shown as a toast; the requests below are still sent.
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(R.string.please_check_netwrok);
		}

		HttpRequest req = HttpTaskFactory.getInstance().createTask(28);
		// Task 28 gets the card id only when one was found above; otherwise it gets just the
		// company id.
		if (cardId == null) {
			req.setData(companyId);
		}
		else {
			req.setData(companyId,cardId);
		}
		HttpTaskFactory.execute(req);

		// Cached stores give an immediate nearest-store display, and later store list or location
		// broadcasts update it.
		if (DataCache.getCompanyStores() != null
				&& DataCache.getCompanyStores().getList(companyId) != null
				&& DataCache.getCompanyStores().getList(companyId).size() > 0) {
			updateNearestStore();
		}

		req = HttpTaskFactory.getInstance().createTask(43);
		req.setData(companyId);
		HttpTaskFactory.execute(req);

		// Member cards are needed only when no card came in the Intent. The cached list is used
		// until a card list broadcast replaces it.
		if (addCardInfo == null) {
			// 会员卡信息
			if (DataCache.getAddCards() != null) {
				memberCards = DataCache.getAddCards().getList(companyId);
			}

			req = HttpTaskFactory.getInstance().createTask(48);
			req.setData(companyId);
			HttpTaskFactory.execute(req);

		}
	}

	@Override
	protected void onPause() {
		// Carousel auto-play stops while the page is paused and restarts in onResume.
		viewPager.stopAutoPlay();
		super.onPause();

	}

	@Override
	protected void onResume() {
		viewPager.startAutoPlay();
		super.onResume();
	};

	public void onStoreList(View view) {
		// The store list and store select handlers open the same selection page, and do nothing
		// until company info is known.
		if (companyInfo != null) {
			SelectCommonStoreActivity.start(this, companyInfo, false);
		}

	}

	public void onStoreSelect(View view) {
		if (companyInfo != null) {
			SelectCommonStoreActivity.start(this, companyInfo, false);
		}

	}
}
