/*
 * Screen for choosing a contact and a card, then giving or sharing that card with the contact.
 * onCreate reads the launch extras (sourceType "1" or "2", the share and return-gift flags, the
 * card or company) and fills the views. onActivityResult takes back a contact (101), a chosen card
 * (401 or 201) or an edited message (301). Sending runs in two broadcast-driven steps: sendCard
 * issues a phone check (task 12), then handleBroadcast issues a signed give/share request (task
 * 13). The static responseStatus, set from the check reply, decides whether the final reply opens
 * the SMS composer or shows the letter view, which onResume shows after the SMS screen returns.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CBCardPrice;
import com.brinetor.http.info.CardCompanyInfo;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.util.Md5Util;
import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.main.view.CBCloseCardLetterView;
import com.brinetor.wevip.share.ShareContactActivity;
import com.brinetor.wevip.share.ShareEditMsgActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择联系人并送卡或共享卡
 */
public class SendCardFriendActivity extends BaseActivity implements
		View.OnClickListener {
	// visible linearLayout
	private LinearLayout cardInfoLayout, selectPeopleLayout,
			sendFriendLayout, cardMessageLayout, sendPeopleLayout;
	private Button promptlySendButton, activityButton, backButton;
	private RelativeLayout naviBar;
	private LinearLayout contentLayout;
	// card info
	private CardCompanyInfo cardCompanyInfo;
	/**
	 * insertCardInfo is the card being sent; sourceCardInfo is a card received from someone, whose
	 * sender becomes the recipient in return-gift mode.
	 */
	private InsertCardInfo insertCardInfo, sourceCardInfo;
	private CompanyCardInfo companyCardInfo;
	private CBCardPrice cardPrice;
	private CustomerInfo customerInfo;
	/**
	 * sourceType "1" works from cardCompanyInfo and the company card selector, while "2" works
	 * from the single insertCardInfo passed in; phone is used by both requests and the SMS URI.
	 */
	private String sourceType, toUser, phone;
	/**
	 * sent is set by a successful give/share reply, letterShown keeps the letter view from being
	 * shown twice, and cardSelected is set once a card comes back with resultCode 401.
	 */
	private boolean hasSelectedFriend, letterShown = false, sent = false,
			isShare = false, cardSelectDisabled = false,isReturnGift = false,cardSelected = false;
	private boolean smsSent = false;
	ImageView companyImageView, cardImageView;
	TextView showMoreView, remarkView;
	private TextView selectFriendView, companyNameView, sendMessageView,
			priceView, cardNameView, friendNameView;
	// setting static variable to record UI show mode
	private static int remarkState = 1;
	// 定义对象
	CBCloseCardLetterView closeCardLetterView;
	// image need
	private ImageLoader imageCache = ImageLoader.getInstance();
	/**
	 * Two loaders are used: the app's own ImageLoader for the company logo and the universal image
	 * loader for the card cover picture.
	 */
	private com.nostra13.universalimageloader.core.ImageLoader cardImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	// 共享和赠送是模式文字
	private static String shareModeText = "1";
	/**
	 * Carries the "status" field from the phone-check reply to the give/share reply; it is reset
	 * to "0" at the start of each check reply, so a non-zero retcode or unparsable JSON leaves "0"
	 * and leads to the SMS path.
	 */
	private static String responseStatus = "0";

	/**
	 * 请求校验手机号并显示等待对话框
	 */
	private void sendCard() {
		// Without a network connection no request is made and no progress dialog is shown.
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(R.string.please_check_netwrok);
		} else {
			{
				// The card ID and the contact phone are checked before giving; insertCardInfo must
				// be non-null here, and phone is null unless a contact was picked or set by
				// return-gift mode.
				HttpRequest request = HttpTaskFactory.getInstance().createTask(12);
				request.setData(new String[] { insertCardInfo.getCardID(),
						phone });

				HttpTaskFactory.getInstance().execute(request);
			}

			// The dialog stays up through both requests; handleBroadcast dismisses it on an
			// already-sent/shared reply, on lost network, or when the give/share reply arrives.
			showProgressDialog();
		}
	}

	/**
	 * Entry point for a card just paid for; card selection is disabled, so tapping the card row
	 * only logs, and both return-gift and share modes are off. signValue becomes sourceType.
	 */
	public static void start(Context context,
			InsertCardInfo paySuccessCardInfo, String signValue) {
		Intent intent = new Intent(context, SendCardFriendActivity.class);
		intent.putExtra(AppConstants.keyInsertCardInfo, paySuccessCardInfo);
		intent.putExtra(AppConstants.keySign, signValue);
		intent.putExtra(AppConstants.keyNotSelectCard, true);
		intent.putExtra(AppConstants.keyIsReturnCard, false);
		intent.putExtra(AppConstants.keyIsShare, false);
		context.startActivity(intent);
	}

	/**
	 * Hides the content and title bar, then hands the card and the card image's screen coordinates
	 * to the letter view.
	 */
	private void showLetterView() {
		contentLayout.setVisibility(View.INVISIBLE);
		naviBar.setVisibility(View.INVISIBLE);
		int[] location = new int[2];
		cardImageView.getLocationOnScreen(location);
		closeCardLetterView.setVisibility(View.VISIBLE);
		closeCardLetterView.show(insertCardInfo, location);
	}

	/**
	 * Scales the logo while keeping its aspect ratio: a tall or square bitmap gets height
	 * scaleDp(50), a wide one gets width scaleDp(60). For a 200x100 bitmap with scaleDp(60) = 90
	 * px, width is 90 and height 0.5 * 90 = 45. The view must use RelativeLayout.LayoutParams or
	 * the cast fails; the int casts truncate fractions.
	 */
	static void fitImageView(Bitmap bitmap, ImageView imageView)
	{
		if (bitmap == null) {
			return;
		}

		float newWidth;
		float newHeight;

		if (bitmap.getHeight() >= bitmap.getWidth()) {
			newHeight = HomeHelpCardManager.getInstance().scaleDp(50);
			newWidth = (1.0f * bitmap.getWidth() / bitmap.getHeight())
					* newHeight;
		} else {
			newWidth = HomeHelpCardManager.getInstance().scaleDp(60);
			newHeight = (1.0f * bitmap.getHeight() / bitmap.getWidth())
					* newWidth;
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		params.width = (int) newWidth;
		params.height = (int) newHeight;

		imageView.setLayoutParams(params);
	}

	// 广播接收
	@Override
	public final void handleBroadcast(Intent intent) {

		// Step one of sending: if the check succeeded and the contact already holds this card
		// (shareStatus or sendStatus equal to 1), the flow stops with a toast. Otherwise it goes
		// on to the give/share request. retcode and the status fields must be numeric strings for
		// parseInt.
		if (intent.getAction().equals("com.brinetor.wevip.kCBCheckPhoneNumResponse")) {
			String retcode = intent.getStringExtra("kResponseRet");
			responseStatus="0";
			if (Integer.parseInt(retcode) == 0) {
				String jsonString = intent.getStringExtra("kResponseObject");
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(jsonString);
					if (isShare) {
						if (Integer.parseInt(jsonObject.optString("shareStatus")) == 1) {
							System.out.println("此人已经被共享,请重新选择");
							dismissProgressDialog();
							showToast("此人已经被共享,请重新选择");						
							return;
							}
						
					}else{
						if (Integer.parseInt(jsonObject.optString("sendStatus")) == 1) {
							System.out.println("已经送给过此人，请重新选择");
							dismissProgressDialog();
							showToast("已经送给过此人，请重新选择");
							return;
							}
					}
					// Reached only when the contact was not already given or shared the card.
					responseStatus = jsonObject.optString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (!WVApplication.getInstance().isNetworkAvailable()) {
				dismissProgressDialog();
				showToast(R.string.please_check_netwrok);
			} else {
				// Task 13 is issued whether or not the check reply had retcode 0.
				HttpRequest request = HttpTaskFactory.getInstance().createTask(13);

				// Mode "0" means share and "1" means give; the same value goes into the signature
				// and the request data.
				String mode = isShare ? "0" : "1";
				// The signed text uses the phone, while the request carries the contact name.
				// Example: cardID C1, give mode, phone 138, code X gives
				// "cardID=C1&type=1&phone=138&code=X"; only the first 28 characters of its MD5
				// string are sent. customerInfo must be non-null.
				String signFormat = "cardID=%s&type=%s&phone=%s&code=%s";
				String signSource = String.format(signFormat,
						insertCardInfo.getCardID(), mode, phone,
						customerInfo.getCode());
				String signature = Md5Util.md5(signSource).substring(
						0, 28);
				
				// Data order is card ID, mode, contact name, phone, message text, signature.
				request.setData(new String[] { insertCardInfo.getCardID(),
						mode, toUser, phone, sendMessageView.getText()
								.toString(),signature });

				HttpTaskFactory.getInstance().execute(request);
			}
		}

		// Step two of sending: the final give/share reply.
		if (intent.getAction().equals("com.brinetor.wevip.kCBShareOrGiveCardResponse")) {
			dismissProgressDialog();

			String retcode = intent.getStringExtra("kResponseRet");
			

			if (Integer.parseInt(retcode) == 0) {
				System.out.println("送卡成功");

				// sent lets onResume show the letter view once the SMS composer returns.
				sent = true;

				// Status "0" opens the SMS composer with the contact's phone and the current
				// message. Any other status shows the letter view at once and sets letterShown so
				// onResume does not show it again.
				if (Integer.parseInt(responseStatus) == 0) {
					//发短信息
					Uri smsToUri = Uri.parse("smsto:" + phone);
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
					smsIntent.putExtra("sms_body", sendMessageView.getText()
							.toString());
					startActivity(smsIntent);
					smsSent = true;
					}else{
						letterShown = true;
						showLetterView();
					}
				
			} else {
				// Falls back to the generic send-failed text when the server sends no message.
				String message = intent.getStringExtra("kResponseMsg");
				if (message == null || message.length() == 0) {
					showToast(getResources().getString(R.string.send_failed));
				} else {
					showToast(message);
				}
			}

		}

	}

	// 消息过滤器设置
	@Override
	public final void registerFilters(IntentFilter filter) {
		// Both replies of the two-step send are received through these actions.
		filter.addAction("com.brinetor.wevip.kCBShareOrGiveCardResponse");
		filter.addAction("com.brinetor.wevip.kCBCheckPhoneNumResponse");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("RequestCode:" + requestCode);
		System.out.println("RetCode:" + resultCode);
		String cardTypeString = "";
		// 不同resultCode执行不同的操作
		switch (resultCode) {
		case 101: {// 选择联系人
			Bundle bundle = data.getExtras();
			toUser = bundle.getString(AppConstants.keyContactName);
			phone = bundle.getString(AppConstants.keyContactPhone);
			// sourceType must be non-null here. In mode "1" only the name is shown, because the
			// message is built later when a card is chosen; in other modes the message is built
			// now from the card held.
			if (sourceType.equals("1")) {
				selectFriendView.setText(Html
						.fromHtml("<font color=\"#000000\">" + toUser
								+ "</font>"));
				sendPeopleLayout.setVisibility(View.VISIBLE);
			} else {
				hasSelectedFriend = true;

				friendNameView.setText(Html
						.fromHtml("<font color=\"#000000\">" + toUser
								+ "</font>"));
				// Card types 0 to 4 map to member, product, gift, times and coupon labels; any
				// other value leaves an empty label in the message.
				int cardType = insertCardInfo.getUserCardType();
				if (cardType == 2)
					cardTypeString = getResources().getString(
							R.string.gift_card);
				else if (cardType == 3)
					cardTypeString = getResources().getString(
							R.string.times_card);
				else if (cardType == 1)
					cardTypeString = getResources().getString(
							R.string.product_card);
				else if (cardType == 0)
					cardTypeString = getResources().getString(
							R.string.customer_card);
				else if (cardType == 4)
					cardTypeString = getResources().getString(
							R.string.coupon_card);
				cardMessageLayout.setVisibility(View.VISIBLE);
				promptlySendButton.setVisibility(View.VISIBLE);
				if (isShare) {
					promptlySendButton.setText("共享");
					// The default message fills the share or give resource format with the contact
					// name, the card type label and "-" plus the current user's name.
					String shareLastString = "-" + customerInfo.getName();
					String shareMsg = String.format(getResources().getString(
							R.string.share_append_desc), toUser,
							cardTypeString, shareLastString);
					sendMessageView.setText(shareMsg);
				} else {
					promptlySendButton.setText("送卡");
					String giveLastString = "-" + customerInfo.getName();
					String giveMsg = String.format(getResources().getString(
							R.string.give_append_desc), toUser, cardTypeString,
							giveLastString);
					sendMessageView.setText(giveMsg);
				}
			}
			break;
		}

		// A card picked from the list goes straight to sendCard, so the phone check starts without
		// pressing the send button; phone must already be set.
		case 401: {// 选择卡列表(转增)
			Bundle bundle = data.getExtras();
			insertCardInfo = (InsertCardInfo) bundle
					.get(AppConstants.keyPaySuccessCard);
			insertCardInfo.setToUser(toUser);
			cardSelected = true;
			// 根据cardtype值显示卡类型 (0:会员卡 1:产品卡 2:赠金卡 3:计次卡 4:优惠券)
			int cardType = insertCardInfo.getUserCardType();
			if (cardType == 2)
				cardTypeString = getResources().getString(R.string.gift_card);
			else if (cardType == 3)
				cardTypeString = getResources().getString(R.string.times_card);
			else if (cardType == 1)
				cardTypeString = getResources().getString(R.string.product_card);
			else if (cardType == 0)
				cardTypeString = getResources().getString(
						R.string.customer_card);
			else if (cardType == 4)
				cardTypeString = getResources().getString(R.string.coupon_card);
			if (isShare) {
				promptlySendButton.setText("共享");
				String shareLastString = "-" + customerInfo.getName();
				String shareMsg = String.format(getResources().getString(
						R.string.share_append_desc), toUser, cardTypeString,
						shareLastString);
				sendMessageView.setText(shareMsg);
			} else {
				promptlySendButton.setText("送卡");
				String giveLastString = "-" + customerInfo.getName();
				String giveMsg = String.format(getResources().getString(
						R.string.give_append_desc), toUser, cardTypeString,
						giveLastString);
				sendMessageView.setText(giveMsg);
			}
			sendCard();
			break;
		}

		// Only mode "1" with a non-null card updates the screen. The card type arrives as a string
		// and must parse as an integer, and cardPrice must be non-null for the price line.
		case 201: {// 选择卡列表(赠送或推荐送卡)
			Bundle bundle = data.getExtras();
			companyCardInfo = (CompanyCardInfo) bundle
					.get(AppConstants.keyCompanyCard);
			cardPrice = (CBCardPrice) bundle
					.get(AppConstants.keyCompanyCardPrice);

			if (sourceType.equals("1")
					&& companyCardInfo != null) {
				// 根据cardtype显示卡类型
				int cardType = Integer.parseInt(companyCardInfo.getCardType());

				if (cardType == 2)
					cardTypeString = getResources().getString(
							R.string.gift_card);
				else if (cardType == 3)
					cardTypeString = getResources().getString(
							R.string.times_card);
				else if (cardType == 1)
					cardTypeString = getResources().getString(
							R.string.product_card);
				else if (cardType == 0)
					cardTypeString = getResources().getString(
							R.string.customer_card);
				else if (cardType == 4)
					cardTypeString = getResources().getString(
							R.string.coupon_card);

				// The default image is set first so it shows until, or unless, the cover picture
				// loads over it.
				if (cardType == 4) {
					cardImageView
							.setImageResource(R.drawable.card_default_coupons);
				} else {
					cardImageView.setImageResource(R.drawable.card_default);
				}
				priceView.setText("￥"
						+ PriceFormatter.format(cardPrice
								.getMoney()));
				// 转赠拼接
				String coverPicUrl = companyCardInfo.getPicUrl();
				if (coverPicUrl != null) {
					cardImageLoader.displayImage(coverPicUrl, cardImageView,
							stretchedDisplayOptions, imageLoadingListener);
				}
				String giveLastString = "-" + customerInfo.getName();
				String giveMsg = String.format(getResources().getString(
						R.string.give_append_desc), toUser, cardTypeString,
						giveLastString);
				sendMessageView.setText(giveMsg);
				cardNameView.setText(Html
						.fromHtml("<font color=\"#000000\">" + cardTypeString
								+ "</font>"));
				cardInfoLayout.setVisibility(View.VISIBLE);
				cardMessageLayout.setVisibility(View.VISIBLE);
				promptlySendButton.setVisibility(View.VISIBLE);
				sendPeopleLayout.setVisibility(View.VISIBLE);
			}
			break;
		}

		// Replaces the message with the text returned from the edit screen.
		case 301: {// 更改文字说明
			Bundle bundle = data.getExtras();
			String msgString = bundle.getString(AppConstants.keyMsgResult);
			sendMessageView.setText(msgString);
			break;
		}

		default:
			break;
		}

	}

	/**
	 * 返回事件
	 * 
	 * @param view
	 */
	public void onBack(View view) {

		this.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.showMore:
			// remarkState is static but reset to 1 in onCreate, matching the collapsed
			// description of a new instance; it only moves between 1 and 2.
			if (remarkState == 2) {
				remarkView.setMaxLines(2);
				remarkView.requestLayout();
				showMoreView.setText(R.string.send_show);
				remarkState = 1;
			} else if (remarkState == 1) {
				remarkView.setMaxLines(Integer.MAX_VALUE);// 当前的最大行数
				remarkView.requestLayout();
				showMoreView.setText(R.string.send_hide);
				remarkState = 2;
			}
			break;
		// In mode "1" the card row opens the company's card selector, whose choice returns as 201
		// or 401. Otherwise, unless selection is disabled, this screen closes; the log says the
		// card is picked from the card wallet instead.
		case R.id.card_info_layout:
		case R.id.send_people_layout:
			if ("1".equals(sourceType)) {
				// 转赠的卡列表
				SendCardSelectorActivity.start(SendCardFriendActivity.this,
						cardCompanyInfo);
			} else {
				if (cardSelectDisabled) {// 不需要选择卡
					System.out.println("不需要选择卡");
				} else {
					finish();
					System.out.println("从卡包里选择一张卡");
				}

			}
			break;
		// select friend
		// 选择好友项点击
		case R.id.select_people_layout:
			// In return-gift mode the recipient is fixed from the received card, so the contact
			// picker is skipped.
			if (isReturnGift) {
				System.out.println("回赠不需要选择联系人");
				break;
			}
			{
				ShareContactActivity.startForResult(SendCardFriendActivity.this,
						insertCardInfo);
			}
			break;
		// 选择好友项点击
		case R.id.send_friend_layout:
			if (isReturnGift) {
				System.out.println("回赠不需要选择联系人");
				break;
			}
			{
				ShareContactActivity.startForResult(SendCardFriendActivity.this,
						insertCardInfo);
			}
			break;

		// Mode "1" with a card from 401 sends at once. Without one, the price from 201 is copied
		// onto the company card and the detail screen opens with the price ID and recipient, so
		// 201 must have set companyCardInfo and cardPrice.
		case R.id.btn_promptly_send:
			// card send
			if (sourceType.equals("1")) {
				// 转赠的卡列表
				if (cardSelected) {
					insertCardInfo.setToUser(toUser);
					sendCard();

				} else {
					companyCardInfo.setMoney(cardPrice.getMoney());
					SendCardDetailActivity.start(SendCardFriendActivity.this,
							companyCardInfo,
							String.valueOf(cardPrice.getPriceId()), toUser);
				}
			} else {
				// The recipient name is stored on the card before the phone check starts.
				insertCardInfo.setToUser(toUser);
				sendCard();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_card_friend);
		// 标题栏
		naviBar = (RelativeLayout) findViewById(R.id.navi_bar);
		contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
		// 输入框
		showMoreView = (TextView) findViewById(R.id.showMore);
		remarkView = (TextView) findViewById(R.id.tv_remark);
		selectFriendView = (TextView) findViewById(R.id.select_friend);
		companyNameView = (TextView) findViewById(R.id.company_name);
		priceView = (TextView) findViewById(R.id.send_card_price);
		cardNameView = (TextView) findViewById(R.id.send_card_name);
		sendMessageView = (TextView) findViewById(R.id.send_card_message);
		friendNameView = (TextView) findViewById(R.id.txt_send_friend);

		companyImageView = (ImageView) findViewById(R.id.company_image);
		cardImageView = (ImageView) findViewById(R.id.card_img);
		selectPeopleLayout = (LinearLayout) findViewById(R.id.select_people_layout);
		sendPeopleLayout = (LinearLayout) findViewById(R.id.send_people_layout);
		cardInfoLayout = (LinearLayout) findViewById(R.id.card_info_layout);
		cardMessageLayout = (LinearLayout) findViewById(R.id.card_message_layout);
		sendFriendLayout = (LinearLayout) findViewById(R.id.send_friend_layout);

		promptlySendButton = (Button) findViewById(R.id.btn_promptly_send);
		backButton = (Button) findViewById(R.id.navi_back);
		activityButton = (Button) findViewById(R.id.btn_activity);
		// bundle数据交互
		cardCompanyInfo = (CardCompanyInfo) getIntent().getSerializableExtra(
				AppConstants.keyCompanyInfo);// 公司信息
		insertCardInfo = (InsertCardInfo) getIntent().getSerializableExtra(
				AppConstants.keyInsertCardInfo);// 卡详情(公司信息)
		toUser = getIntent().getStringExtra(AppConstants.keySortContactInfo);// 选择的联系人名
		isShare = getIntent().getBooleanExtra(AppConstants.keyIsShare, false);// 共享
		isReturnGift = getIntent().getBooleanExtra(AppConstants.keyIsReturnCard, false);// 回赠	
		cardSelectDisabled = getIntent().getBooleanExtra(
				AppConstants.keyNotSelectCard, false);// 是否不需要选择卡
		// sourceType is taken from the sign extra and chooses between mode "1" and mode "2" below.
		sourceType = getIntent().getStringExtra(AppConstants.keySign);// 转赠||转增
		sourceCardInfo = (InsertCardInfo) getIntent()
				.getSerializableExtra(AppConstants.keyOtherPeopleGiveCard);// 卡(以此卡作为回赠）
		// In return-gift mode the sender of the received card becomes the recipient, with both
		// name and phone, so no contact has to be picked.
		if (sourceCardInfo != null && isReturnGift) {
			toUser = sourceCardInfo.getFromUser();
			phone = sourceCardInfo.getFromUserPhoneNumber();
		}
		if (isShare) {
			shareModeText = "1";
		} else {
			shareModeText = "2";
		}
		// The static remarkState is reset so each new screen starts with the description
		// collapsed.
		remarkState = 1;
		// The current user's name goes into every default message and its code into the signature.
		customerInfo = DataCache.getCurrentUser();// 现在的用户
		// 选项点击监听
		showMoreView.setOnClickListener(this);
		cardInfoLayout.setOnClickListener(this);
		selectPeopleLayout.setOnClickListener(this);
		sendPeopleLayout.setOnClickListener(this);
		sendFriendLayout.setOnClickListener(this);
		promptlySendButton.setOnClickListener(this);
		showMoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		{
			String logoPicUrl = null;

			// Mode "1" needs cardCompanyInfo; any other mode needs insertCardInfo with its company
			// info.
			if ("1".equals(sourceType)) {
				logoPicUrl = cardCompanyInfo.getCompanyLogo();// 公司logo信息
			} else {
				logoPicUrl = insertCardInfo.getCompanyInfo().getCompanyLogo();// 公司logo信息
			}

			Bitmap bitmap = null;

			if (logoPicUrl != null) {
				bitmap = imageCache.load(logoPicUrl,
						new SendCardImageCallback(this));
			}

			// When the logo is not cached yet, a 50dp square default is shown; the callback passed
			// to load is handed the bitmap once it is loaded.
			if (bitmap == null) {
				Drawable defaultLogo = getResources().getDrawable(
						R.drawable.company_default);
				defaultLogo.setBounds(0, 0,
						HomeHelpCardManager.getInstance().scaleDp(50),
						HomeHelpCardManager.getInstance().scaleDp(50));
				companyImageView.setBackgroundDrawable(defaultLogo);
			} else {
				fitImageView(bitmap, companyImageView);
				companyImageView.setImageBitmap(bitmap);
			}

			// The activity button shows only when the company reports at least one activity.
			if (cardCompanyInfo != null && cardCompanyInfo.getActivityNum() > 0) {
				// 活动栏目常驻显示
				activityButton.setVisibility(View.VISIBLE);

			} else {
				activityButton.setVisibility(View.GONE);
			}

			// With no description, the show-more link text is cleared; otherwise the description
			// is set and a task is posted to run later on the UI thread.
			if ("1".equals(sourceType)) {
				companyNameView.setText(cardCompanyInfo.getCompanyName());
				if (cardCompanyInfo.getCompanyDescription() == null
						|| "".equals(cardCompanyInfo.getCompanyDescription())) {
					// 简介
					showMoreView.setText("");
				} else {
					// 简介
					remarkView.setText(cardCompanyInfo.getCompanyDescription());
					remarkView.post(new CardFriendLineClearTask(
							SendCardFriendActivity.this));
				}

				if (isReturnGift) {
					if (toUser != null) {
						selectFriendView.setText(Html
								.fromHtml("<font color=\"#000000\">" + toUser
										+ "</font>"));// 回赠
					}
					sendPeopleLayout.setVisibility(View.VISIBLE);
				}

			} else if ("2".equals(sourceType)) {
				selectPeopleLayout.setVisibility(View.GONE);
				sendFriendLayout.setVisibility(View.VISIBLE);
				sendPeopleLayout.setVisibility(View.VISIBLE);
				cardInfoLayout.setVisibility(View.VISIBLE);
				// select card's type
				String cardTypeString = "";
				if (insertCardInfo != null) {
					if (insertCardInfo.getUserCardType() == 4) {
						cardImageView
								.setImageResource(R.drawable.card_default_coupons);
					} else {
						cardImageView.setImageResource(R.drawable.card_default);
					}
					String coverPicUrl = insertCardInfo.getPicUrl();
					if (coverPicUrl != null) {
						cardImageLoader.displayImage(coverPicUrl, cardImageView,
								stretchedDisplayOptions, imageLoadingListener);
					}
					priceView.setText("￥"
							+ PriceFormatter.format(insertCardInfo
									.getMoney()));

					// 根据cardtype值显示卡类型 (0:会员卡 1:产品卡 2:赠金卡 3:计次卡)
					int cardType = insertCardInfo.getUserCardType();
					if (cardType == 2)
						cardTypeString = getResources().getString(
								R.string.gift_card);
					else if (cardType == 3)
						cardTypeString = getResources().getString(
								R.string.times_card);
					else if (cardType == 1)
						cardTypeString = getResources().getString(
								R.string.product_card);
					else if (cardType == 0)
						cardTypeString = getResources().getString(
								R.string.customer_card);
					else if (cardType == 4)
						cardTypeString = getResources().getString(
								R.string.coupon_card);
					companyNameView.setText(insertCardInfo.getCompanyName());

					if (insertCardInfo.getCompanyInfo()
							.getCompanyDescription() == null
							|| "".equals(insertCardInfo.getCompanyInfo()
									.getCompanyDescription())) {
						// 简介
						showMoreView.setText("");
					} else {
						// 简介
						remarkView.setText(insertCardInfo.getCompanyInfo()
								.getCompanyDescription());
						remarkView.post(new CardFriendLineResetTask(
								SendCardFriendActivity.this));
					}
					cardNameView.setText(Html
							.fromHtml("<font color=\"#000000\">"
									+ cardTypeString + "</font>"));
					// 回赠
					if (this.isReturnGift) {
						if (toUser != null) {
							// 选择好友
							friendNameView
									.setText(Html
											.fromHtml("<font color=\"#000000\">"
													+ toUser + "</font>"));
						}
						cardMessageLayout.setVisibility(View.VISIBLE);
						promptlySendButton.setVisibility(View.VISIBLE);
						promptlySendButton.setText("送卡");
						String giveLastString = "-" + customerInfo.getName();
						String giveMsg = String.format(getResources()
								.getString(R.string.give_append_desc), toUser,
								cardTypeString, giveLastString);
						sendMessageView.setText(giveMsg);
					}
				}
			}
		}
		// The letter view stays hidden until showLetterView.
		closeCardLetterView = (CBCloseCardLetterView) findViewById(R.id.home_close_letter_view);
		closeCardLetterView.setVisibility(View.GONE);
		closeCardLetterView
				.setCloseCardLetterViewListener(new CardFriendCloseListener(this));
	}

	/**
	 * 编辑送卡内容文字描述,直接进入编辑Activity
	 * 
	 * @param view
	 */
	public void onEditMsg(View view) {

		// The edit screen gets the current text; edited text comes back through onActivityResult
		// with resultCode 301.
		String msgString = sendMessageView.getText().toString();
		ShareEditMsgActivity.start(this, msgString);
	}

	@Override
	protected void onResume() {
		System.out.println("回调");
		if (sent && !letterShown) {
			letterShown = true;
			showLetterView();
		}

		super.onResume();
	}

}
