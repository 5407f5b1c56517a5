/*
 * Drives sending, sharing or returning a card to a friend inside a host BaseActivity. One of the
 * start methods packs its arguments into an Intent, and setup reads them back, registers a
 * broadcast receiver, binds the views and hides every row. It then reveals rows depending on
 * whether cardSource marks a company card or a user card. Taps in onClick open the contact or
 * card-selector panels through height animations, or begin a send. handleResponse turns the
 * phone-check response into a signed share-or-give request, and turns that request's success or a
 * WeChat callback into the SMS composer or the letter view. unregister or reset must balance the
 * registration made in setup.
 */
package com.brinetor.wevip.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.brinetor.wevip.data.CardHintPopup;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.main.view.CBCloseCardLetterView;
import com.brinetor.wevip.share.ShareEditMsgActivity;
import com.brinetor.wevip.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is inflated in every constructor, but its view fields stay null until a start method
 * runs setup.
 */
public class SendCardFriendLayout extends FrameLayout implements View.OnClickListener {

	// 赠送回赠
	private InsertCardInfo giveCardInfo;
	
	// 企业卡信息
	private CardCompanyInfo cardCompanyInfo;
	// 用户卡信息
	InsertCardInfo insertCardInfo;
	
	// 下载地址与卡的入口
	private final String downloadUrl = "http://downloads.example/app";
	/**
	 * cardSource values: "1" is a company card and "2" is a user card. onClick() also compares
	 * against the literal "1" once, so that must stay in step with companyType.
	 */
	private final String companyType = "1";
	/**
	 * cardSource value for a user card. Any other value than this or companyType leaves setup
	 * showing only the shared rows and makes totalHeight return 0.
	 */
	private final String customerType ="2";
	
	// 通用属性
	public RelativeLayout contentLayout;
	/**
	 * When non-null, the send button copies its money and price ID into companyCard before opening
	 * the pay screen; otherwise price ID "0" is passed. reset clears it.
	 */
	CBCardPrice cardPrice;

	boolean dismissed;
	
	public boolean shared;
	/**
	 * Set to true only when the share-or-give response reports ret 0; reset clears it.
	 */
	public boolean sent;
	/**
	 * Recipient name. None of the start methods here put keySortContactInfo, so it starts null
	 * unless a returned gift fixes it to the giver.
	 */
	public String toUser;
	/** 被赠送人的手机号 */
	String toPhone;
	/**
	 * False after show; true after hidePanel(false), while hidePanel(true) leaves it unchanged.
	 */
	public boolean hidden;
	/**
	 * Set at the start of setup and never cleared here, including by reset.
	 */
	public boolean registered;
	/**
	 * Looked up each time the contact panel opens; dismissContacts calls into it and then nulls
	 * it, so it must be set when that runs.
	 */
	public SendContactLayout contactLayout;
	public SendCardSelectorLayout selectorLayout;
	/**
	 * Chooses sharing over giving: sendMode "1" instead of "2", type "0" instead of "1" in the
	 * signed request, shareStatus instead of sendStatus in the check, and the button text in
	 * onCardReceived.
	 */
	boolean isShare;
	/**
	 * When true, tapping the card rows of a user card does nothing.
	 */
	private boolean skipSelection;
	/**
	 * Return-gift mode: the recipient comes from giveCardInfo and both contact rows refuse to open
	 * the picker.
	 */
	boolean isGiving;
	/**
	 * Set by onCardReceived once a bought card replaces insertCardInfo; a company-card send then
	 * calls requestSend directly instead of the pay screen. reset clears it.
	 */
	private boolean cardPreset;
	private boolean smsSent;
	/**
	 * Set when the company-card recipient row is tapped while no recipient and no companyCard
	 * exist yet.
	 */
	public boolean friendRequired;
	/**
	 * Set to true by every animation starter here; onClick ignores all taps while it is true.
	 */
	public boolean animating;
	
	/**
	 * 1 means the remark is collapsed to two lines; 2 means it is expanded.
	 */
	private int remarkState = 1;
	/**
	 * "1" for a company card, "2" for a user card, read from keySign. totalHeight calls equals on
	 * it, so it must be non-null there.
	 */
	String cardSource;
	
	TextView showMoreText;
	TextView remarkText;
	private TextView companyNameText;
	TextView sendCardNameText;
	TextView sendCardPriceText;
	TextView sendCardMessageText;
	TextView selectFriendText;
	TextView txtSendFriendText;
	ImageView companyImage;
	ImageView cardImage;
	private RelativeLayout showRemarkLayout;
	LinearLayout selectPeopleLayout;
	LinearLayout selectedCardLayout;
	LinearLayout cardInfoLayout;
	LinearLayout cardMessageLayout;
	LinearLayout sendFriendLayout;
	Button promptlySendButton;
	private Button naviBackButton;
	Button activityButton;
	/**
	 * Cleared by setup and handed to the pay screen by the send button.
	 */
	CompanyCardInfo companyCard;
	CardCompanyInfo cardInfo;
	CustomerInfo customer;
	private SendCardFriendLayout self;

	/**
	 * Static, so all instances share it; setup writes "1" when sharing and "2" otherwise.
	 */
	private static String sendMode = "1";
	/**
	 * Static; reset to "0" by each phone-check response and replaced by the JSON "status" field
	 * when parsing succeeds.
	 */
	private static String responseStatus = "0";
	private ImageLoader imageCache = ImageLoader.getInstance();
	com.nostra13.universalimageloader.core.ImageLoader picLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	BaseActivity baseActivity;
	/**
	 * Last index, inclusive, that totalHeight sums from the height arrays: 2 after setup, 3 for a
	 * returned company card, 5 after prepareSendPanel.
	 */
	int visibleCount;
	/**
	 * Row heights in dp for company cards. With visibleCount 2 the sum is 74+70+58 = 202, and with
	 * 5 it is 394.
	 */
	int[] companyHeights = new int[] { 74, 70, 58, 30, 90, 72, 40 };
	/**
	 * Row heights in dp for user cards. With visibleCount 2 the sum is 74+100+58 = 232; with 5 all
	 * six entries give 402.
	 */
	int[] customerHeights = new int[] { 74, 100, 58, 58, 72, 40 };
	
	CBCloseCardLetterView closeLetterView;

	/**
	 * Stored by setListener.
	 */
	SendCardCallback listener;
	
	/**
	 * Each constructor only inflates send_card_friend_n into this view. Nothing is bound until
	 * setup runs through a start method.
	 */
	public SendCardFriendLayout(Context context) {
		super(context);
		System.out.println("加载SendCardFriendLayout1");
		LayoutInflater.from(context).inflate(R.layout.send_card_friend_n, this);
	}
	

	public SendCardFriendLayout(Context context, AttributeSet attributes) {
		super(context, attributes);
		System.out.println("加载SendCardFriendLayout2");
		LayoutInflater.from(context).inflate(R.layout.send_card_friend_n, this);
	}

	public SendCardFriendLayout(Context context, AttributeSet attributes,
			int defStyle) {
		super(context, attributes, defStyle);
		System.out.println("加载SendCardFriendLayout3");
		LayoutInflater.from(context).inflate(R.layout.send_card_friend_n, this);
	}

	/**
	 * 公用的设置
	 */
	private void setup(Context context, Intent intent) {
		registered = true;
		
		// The context must be a BaseActivity; any other context makes this cast throw
		// ClassCastException.
		baseActivity = (BaseActivity)context;
		// 广播
		IntentFilter filter = new IntentFilter("com.brinetor.wevip");
		// handleResponse distinguishes the two response actions and the WeChat callback;
		// kTitleChanged is also what broadcastTitle sends.
		filter.addAction("com.brinetor.wevip.kCBShareOrGiveCardResponse");
		filter.addAction("com.brinetor.wevip.kCBCheckPhoneNumResponse");
		filter.addAction("kTitleChanged");
		filter.addAction(WXEntryActivity.weixinCallbackAction);
		
		baseActivity.registerFilters(filter);
		// RECEIVER_NOT_EXPORTED, available from API 33, keeps broadcasts from other apps away from
		// the receiver; older versions use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			baseActivity.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			baseActivity.registerReceiver(broadcastReceiver,filter);
		}
		
		self = this;
		// Every later method touches these views, so setup must have run first.
		contentLayout = (RelativeLayout) findViewById(R.id.linearLayout);
		showMoreText = (TextView) findViewById(R.id.showMore);
		remarkText = (TextView) findViewById(R.id.tv_remark);
		selectFriendText = (TextView) findViewById(R.id.select_friend);
		companyNameText = (TextView) findViewById(R.id.company_name);
		sendCardPriceText = (TextView) findViewById(R.id.send_card_price);
		sendCardNameText = (TextView) findViewById(R.id.send_card_name);
		sendCardMessageText = (TextView) findViewById(R.id.send_card_message);
		txtSendFriendText = (TextView) findViewById(R.id.txt_send_friend);
		companyImage = (ImageView) findViewById(R.id.company_image);
		cardImage = (ImageView) findViewById(R.id.card_img);
		showRemarkLayout = (RelativeLayout) findViewById(R.id.show_remark_layout);
		selectPeopleLayout = (LinearLayout) findViewById(R.id.select_people_layout);
		selectedCardLayout = (LinearLayout) findViewById(R.id.selected_card_layout);
		cardInfoLayout = (LinearLayout) findViewById(R.id.card_info_layout);
		cardMessageLayout = (LinearLayout) findViewById(R.id.card_message_layout);
		sendFriendLayout = (LinearLayout) findViewById(R.id.send_friend_layout);
		promptlySendButton = (Button) findViewById(R.id.btn_promptly_send);
		naviBackButton = (Button) findViewById(R.id.navi_back);
		activityButton = (Button)findViewById(R.id.btn_activity);
		
		// 初始化文本
		selectFriendText.setText(R.string.send_select_friend);
		selectFriendText.setTextColor(getResources().getColor(R.color.dark_gray));
		sendCardNameText.setText(R.string.pick_card);
		sendCardNameText.setTextColor(getResources().getColor(R.color.dark_gray));
		txtSendFriendText.setText(R.string.send_select_friend);
		txtSendFriendText.setTextColor(getResources().getColor(R.color.dark_gray));
		promptlySendButton.setText(R.string.next_step);
		
		// 隐藏所有不必要的内容
		showRemarkLayout.setVisibility(View.GONE);
		// Every row starts hidden, so only the branches below decide what is shown.
		selectPeopleLayout.setVisibility(View.GONE);
		selectedCardLayout.setVisibility(View.GONE);
		cardInfoLayout.setVisibility(View.GONE);
		cardMessageLayout.setVisibility(View.GONE);
		sendFriendLayout.setVisibility(View.GONE);
		promptlySendButton.setVisibility(View.GONE);
		activityButton.setVisibility(View.GONE);

		// 公用的初始化
		cardCompanyInfo = (CardCompanyInfo) intent
				.getSerializableExtra(AppConstants.keyCompanyInfo);
		insertCardInfo = (InsertCardInfo) intent
				.getSerializableExtra(AppConstants.keyInsertCardInfo);
		toUser = intent.getStringExtra(AppConstants.keySortContactInfo);
		isShare = intent.getBooleanExtra(AppConstants.keyIsShare, false);
		isGiving = intent.getBooleanExtra(AppConstants.keyIsReturnCard,false);
		skipSelection = intent.getBooleanExtra(AppConstants.keyNotSelectCard,
				false);
		cardSource = intent.getStringExtra(AppConstants.keySign);
		giveCardInfo = (InsertCardInfo) intent.getSerializableExtra(AppConstants.keyOtherPeopleGiveCard);

		// Drops a company card left on this view by an earlier setup.
		if (companyCard != null) {
			companyCard = null;
		}
		// 回赠时收件人为赠送人
		if (giveCardInfo != null && isGiving) {
			toUser = giveCardInfo.getFromUser();
			toPhone = giveCardInfo.getFromUserPhoneNumber();
		}
		if (isShare) {
			sendMode = "1";
		} else {
			sendMode = "2";
		}
		
		
		// 初始化用户信息
		customer = DataCache.getCurrentUser();
		
		// 初始化点击事件
		showMoreText.setOnClickListener(this);
		cardInfoLayout.setOnClickListener(this);
		selectPeopleLayout.setOnClickListener(this);
		selectedCardLayout.setOnClickListener(this);
		sendFriendLayout.setOnClickListener(this);
		cardMessageLayout.setOnClickListener(this);
		promptlySendButton.setOnClickListener(this);
		showMoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
		
		// 初始化数据
		String companyImageUrl;
		// A "1" source reads the logo from cardCompanyInfo. Any other value, including null, reads
		// it through insertCardInfo, so the matching extra must be present.
		if (companyType.equals(cardSource)) {
			// 企业卡信息
			 companyImageUrl = cardCompanyInfo.getCompanyLogo();
		} else {
			// 用户卡的企业信息
			companyImageUrl = insertCardInfo.getCompanyInfo().getCompanyLogo();
		}
	
		// 加载企业头像图片
		Bitmap remoteBitmap = null;
		// No load is attempted without a URL; a null bitmap, from either path, shows the default
		// icon now.
		if (companyImageUrl != null) {
			remoteBitmap = imageCache.load(companyImageUrl, new CompanyImageLoadCallback(this));
		}
		if (remoteBitmap == null) {
			Drawable defaultIcon = getResources().getDrawable( R.drawable.company_default);
			defaultIcon.setBounds(0, 0, HomeHelpCardManager.getInstance().scaleDp(50),
					HomeHelpCardManager.getInstance().scaleDp(50));
			companyImage.setBackgroundDrawable(defaultIcon);
		} else {
			// Sizes the view to the bitmap's aspect ratio before the bitmap is set.
			fitImageSize(remoteBitmap, companyImage);
			companyImage.setImageBitmap(remoteBitmap);
		}
		
		// 初始化活动
		if (cardCompanyInfo != null && cardCompanyInfo.getActivityNum() > 0) {
			activityButton.setVisibility(View.VISIBLE);
		} else {
			activityButton.setVisibility(View.GONE);
		}
		// A company card shows the remark block, and the row count starts at 2.
		if(companyType.equals(cardSource)) {
			visibleCount = 2;
			showRemarkLayout.setVisibility(View.VISIBLE);
			
			// 企业信息
			if (cardCompanyInfo != null) {
				companyNameText.setText(cardCompanyInfo.getCompanyName());
				showMoreText.setText(getResources().getString(R.string.send_show));
				remarkText.setText(cardCompanyInfo.getCompanyDescription());
				// post queues the task on the UI thread, so it runs after this setText has been
				// applied.
				remarkText.post(new ClearShortTextTask(this));
			} else {
				showMoreText.setText("");
			}
			
			// 处理赠送回赠
			if (isGiving == true) {
				// The recipient row adds one row to the measured height.
				visibleCount = 3;
				
				// 有收件人时显示收件人
				if (toUser != null) {
					selectPeopleLayout.setVisibility(VISIBLE);
					selectFriendText.setText(Html
							.fromHtml("<font color=\"#000000\">" + toUser
									+ "</font>"));
				}
			}
		} else if (customerType.equals(cardSource)) {
			// A user card hides the remark and recipient rows and shows the selected-card and
			// card-info rows instead.
			visibleCount = 2;
			showRemarkLayout.setVisibility(View.GONE);
			selectPeopleLayout.setVisibility(View.GONE);
			selectedCardLayout.setVisibility(View.VISIBLE);
			cardInfoLayout.setVisibility(View.VISIBLE);
			
			// 显示卡信息
			String userCardName = "";
			if (insertCardInfo != null) {
				// Type 4 gets the coupon placeholder; every other type gets the generic card
				// image.
				if (insertCardInfo.getUserCardType() == 4) {
					cardImage.setImageResource(R.drawable.card_default_coupons);
				} else {
					cardImage.setImageResource(R.drawable.card_default);
				}
				
				// When a picture URL exists, the remote image replaces the placeholder once it
				// loads.
				if (insertCardInfo.getPicUrl() != null) {
					Log.e("lining", "下载图片");
					// 设置成远程图片
					picLoader.displayImage(insertCardInfo.getPicUrl(), cardImage, baseActivity.stretchedDisplayOptions, baseActivity.imageLoadingListener);
				}
				
				// 卡价格
				sendCardPriceText.setText("￥"+PriceFormatter.format(insertCardInfo.getMoney()));
				
				// 卡片类型
				int cardType = insertCardInfo.getUserCardType();
				// Types 0 to 4 map to card-name strings; any other type leaves the name empty.
				if (cardType == 2) {
					userCardName = getResources().getString(
							R.string.gift_card);
				} else if (cardType == 3) {
					userCardName = getResources().getString(
							R.string.times_card);
				} else if (cardType == 1) {
					userCardName = getResources().getString(
							R.string.product_card);
				} else if (cardType == 0) {
					userCardName = getResources().getString(
							R.string.customer_card);
				} else if (cardType == 4) {
					userCardName = getResources().getString(
							R.string.coupon_card);
				}
				
				// 企业名称与描述
				if (insertCardInfo != null) {
					companyNameText.setText(insertCardInfo.getCompanyName());
					showMoreText.setText(getResources().getString(
							R.string.send_show));
					remarkText.setText(insertCardInfo.getCompanyInfo()
							.getCompanyDescription());
					remarkText.post(new ClearShortTextTaskAlt(this));
				} else {
					showMoreText.setText("");
				}
				System.out.println("+++++++++++" + userCardName+ "++++++++++++++");
				// 用户卡名称
				sendCardNameText.setText(Html
						.fromHtml("<font color=\"#000000\">" + userCardName
								+ "</font>"));
				
				// 用户卡情况
				if (isGiving == true) {
					// In the return-gift flow the recipient and the card are both known, so the
					// message row and the send button appear at once.
					if (toUser != null) {
						txtSendFriendText.setText(Html
								.fromHtml("<font color=\"#000000\">" + toUser
										+ "</font>"));
						sendFriendLayout.setVisibility(View.VISIBLE);
					} 
					cardMessageLayout.setVisibility(View.VISIBLE);
					promptlySendButton.setVisibility(View.VISIBLE);
					promptlySendButton.setText("送卡");
					// The message is built from the recipient, the card name and "-" plus the
					// sender's name, for example "-Li" for a sender named Li.
					String message = String.format(getResources().getString(R.string.give_append_desc), toUser, userCardName, "-"+customer.getName());
					sendCardMessageText.setText(message);
				}
			}
		}
		

		// 关闭字卡
		closeLetterView = (CBCloseCardLetterView) findViewById(R.id.home_close_letter_view);
		// Kept hidden until showLetter positions it over the card image.
		closeLetterView.setVisibility(View.GONE);
		closeLetterView.setCloseCardLetterViewListener(new ReturnHomeHandler(this));
	}

	// 淡入显示视图
	void slideIn(View view, Animation.AnimationListener animationListener) {
		// Fades the view from transparent to opaque over 300 ms. Without a listener, a
		// SendCardResetListener is attached instead.
		animating = true;
		view.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setFillAfter(false);
		anim.setDuration(300);
		if (animationListener != null) {
			anim.setAnimationListener(animationListener);
		} else {
			anim.setAnimationListener(new SendCardResetListener(this));
		}
		set.addAnimation(anim);
		view.startAnimation(set);
	}

	// 广播修改标题
	void broadcastTitle(String title) {
		// Sends kTitleChanged with the new title; setup registers this view's own receiver for the
		// same action.
		Intent intentNotify = new Intent();
		intentNotify.setAction("kTitleChanged");
		intentNotify.putExtra("title", title);
		baseActivity.sendBroadcast(intentNotify);
	}

	/**
	 * 适配图片大小
	 */
	static void fitImageSize(Bitmap bitmap, ImageView imageView) {
		// The longer side is scaled. A bitmap 100 wide and 200 tall gets height scaleDp(50) and
		// width half of that, while one 200 wide and 100 tall gets width scaleDp(60) and height
		// scaleDp(30). The view's layout params must be RelativeLayout.LayoutParams.
		if (bitmap != null) {
			float width, height;
			if (bitmap.getHeight() >= bitmap.getWidth()) {
				height = HomeHelpCardManager.getInstance().scaleDp(50);
				width = 1.0f * bitmap.getWidth() / bitmap.getHeight() * height;
			} else {
				width = HomeHelpCardManager.getInstance().scaleDp(60);
				height = 1.0f * bitmap.getHeight() / bitmap.getWidth() * width;
			}

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			params.width = (int) width;
			params.height = (int) height;
			imageView.setLayoutParams(params);
		}
	}

	/*
	 * 下拉上拉展开选择面板
	 */
	private void slideUpPanel(View panel) {
		// Grows contentLayout from its current height to the full screen height over 300 ms;
		// ExpandCallback receives the panel to show.
		animating = true;
		System.out.println("开始动画");
		HomeHelpCardManager manager = HomeHelpCardManager.getInstance();
		Point point = manager.getScreenSize();
		// LayoutParams here resolves to FrameLayout.LayoutParams, because this class extends
		// FrameLayout.
		float fromHeight = ((LayoutParams) contentLayout.getLayoutParams()).height;
		float toHeight = point.y;  //全屏
		HeightAnimator anim = new HeightAnimator(fromHeight,
				toHeight, contentLayout);
		anim.setDurationMs(300);
		anim.setListener(new ExpandCallback(this, panel));
		anim.startAnimation();
	}

	/**
	 * 计算总高度
	 */
	final float totalHeight() {
		int i = 0;
		float sum = 0;
		// 分享项
		if(cardSource.equals(companyType)) {
			// The loop is inclusive, so visibleCount 2 sums three entries.
			for (i = 0; i <= visibleCount; i++) {
				sum += companyHeights[i];
			}
			return sum;
		}
		//发卡项
		if(cardSource.equals(customerType)) {
			for (i = 0; i <= visibleCount; i++) {
				sum += customerHeights[i];
			}
			return sum;
		}		
		// Sources other than "1" and "2" give 0.
		return 0;
	}

	/**
	 * 发送卡
	 */
	final void requestSend() {
		// An empty name, or a name equal to the phone number, opens a prompt to fill in the name,
		// and no request is sent.
		if (TextUtils.isEmpty(customer.getName()) || customer.getName().equals(customer.getPhone())) {
			CardHintPopup dialog = new CardHintPopup(baseActivity);
			dialog.setMessage("请填写姓名\n以方便你的好友知道")
				.setConfirmButton("确定", new FriendNameListener(this))
				.setCancelButton("取消", new EmptyNameListener(this))
				.show(self);
			return;
		}
		if (WVApplication.getInstance().isNetworkAvailable()) {
			// Task 12 receives the card ID and the recipient phone. For a company card,
			// insertCardInfo exists only after onCardReceived.
			HttpRequest http = HttpTaskFactory.getInstance().createTask(12);
			String cardId = insertCardInfo.getCardID();
			
			http.setData(new String[] { cardId, this.toPhone });
			HttpTaskFactory.getInstance().execute(http);
			// The progress dialog stays up until handleResponse dismisses it.
			baseActivity.showProgressDialog();
		} else {
			baseActivity.showToast(R.string.please_check_netwrok);
		}
	}

	/**
	 * Sets contentLayout to the full screen height, then fades the whole view in over 600 ms.
	 */
	public final void show() {
		hidden = false;
		System.out.println("show");
		Point point;
		FrameLayout.LayoutParams lp;
		animating = true;
		point = HomeHelpCardManager.getInstance().getScreenSize();
		lp = (FrameLayout.LayoutParams) contentLayout
				.getLayoutParams();
		// 这里设置了规定高度
		lp.height = point.y;
		this.contentLayout.setLayoutParams(lp);
		setVisibility(VISIBLE);
		AnimationSet set = new AnimationSet(true);
		Animation anim = new AlphaAnimation(0, 1);
		anim.setDuration(600);
		anim.setAnimationListener(new AlphaAnimationListener(self));
		set.addAnimation(anim);
		this.startAnimation(set);
	}

	/**
	 * 开始从用户卡包发卡
	 * 
	 * @param context
	 * @param cardInfo
	 * @param sendType
	 * @param notNext
	 * @param isGive
	 * @param isShare
	 */
	public final void startWithInsertCard(Context context,
			InsertCardInfo cardInfo, String sendType, boolean notNext,
			boolean isGive, boolean isShare) {
		// This Intent is never started; setup only reads its extras.
		Intent intent = new Intent(context,	SendCardFriendLayout.class);
		intent.putExtra(AppConstants.keyInsertCardInfo, cardInfo);
		intent.putExtra(AppConstants.keySign, sendType);
		intent.putExtra(AppConstants.keyNotSelectCard, notNext);
		intent.putExtra(AppConstants.keyIsReturnCard, isGive);
		intent.putExtra(AppConstants.keyIsShare, isShare);
		setup(context, intent);
	}

	/**
	 * 开始发卡
	 * 
	 * @param context
	 * @param cardInfo
	 * @param sendType
	 */
	public final void startWithCard(Context context, Object cardInfo, String sendType) {
		// Sharing is always off here, and the return flag defaults to false. An object of any
		// other type puts no card extra.
		Intent intent = new Intent(context, SendCardFriendLayout.class);
		if (cardInfo instanceof CardCompanyInfo) {
			CardCompanyInfo info = (CardCompanyInfo) cardInfo;
			intent.putExtra(AppConstants.keyCompanyInfo, info);
		} else if (cardInfo instanceof InsertCardInfo) {
			InsertCardInfo info = (InsertCardInfo) cardInfo;
			intent.putExtra(AppConstants.keyInsertCardInfo, info);
		}
		intent.putExtra(AppConstants.keySign, sendType);
		intent.putExtra(AppConstants.keyIsShare, false);
		setup(context, intent);
	}
	
	
	/**
	 * 回赠卡
	 * 
	 * @param context
	 * @param cardInfo
	 * @param sendType
	 * @param giveInfo
	 */
	public final void startGiveCard(Context context, Object cardInfo,String sendType, InsertCardInfo giveInfo) {
		// keyIsShare is not put, so setup reads false and the card is given rather than shared.
		Intent intent = new Intent(context, SendCardFriendLayout.class);
		
		if (cardInfo instanceof CardCompanyInfo) {
			CardCompanyInfo info = (CardCompanyInfo) cardInfo;
			intent.putExtra(AppConstants.keyCompanyInfo, info);
		} else if (cardInfo instanceof InsertCardInfo) {
			InsertCardInfo info = (InsertCardInfo) cardInfo;
			intent.putExtra(AppConstants.keyInsertCardInfo, info);
		}
		intent.putExtra(AppConstants.keyIsReturnCard, true);
		intent.putExtra(AppConstants.keySign, sendType);
		intent.putExtra(AppConstants.keyOtherPeopleGiveCard, giveInfo);
		setup(context, intent);
	}

	/**
	 * 处理服务器的数据
	 */
	public final void handleResponse(Intent intent) {
		// Runs in two stages: the phone-check response triggers the signed share-or-give request,
		// and that request's success or a successful WeChat callback finishes the flow.
		String action = intent.getAction();
		String ret = null;
		JSONObject jsonObject = null;
		String responseObject = null;
		Intent smsIntent;
		if (action.equals("com.brinetor.wevip.kCBCheckPhoneNumResponse")) {
			ret = intent
					.getStringExtra("kResponseRet");
			responseStatus = "0";
			// kResponseRet must be a numeric string, or parseInt throws.
			if (Integer.parseInt(ret) == 0) {
				responseObject = intent
						.getStringExtra("kResponseObject");
				try {
					jsonObject = new JSONObject(responseObject);
					// A status of 1 means this recipient already has the card shared or given. The
					// dialog is dismissed, and the user must pick someone else.
					if (isShare) {
						if (Integer.parseInt(jsonObject
								.optString("shareStatus")) == 1) {
							System.out.println("此人已经被共享,请重新选择");
							baseActivity.dismissProgressDialog();
							baseActivity.showToast("此人已经被共享,请重新选择");
							return;
						}
					} else {
						if (Integer.parseInt(jsonObject.optString("sendStatus")) == 1) {
							System.out.println("已经送给过此人，请重新选择");
							baseActivity.dismissProgressDialog();
							baseActivity.showToast("已经送给过此人，请重新选择");
							return;
						}
					}
					responseStatus = jsonObject.optString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A nonzero ret or a JSON parse failure still falls through to the request below.
			System.out.println("赠送或共享");
			if (WVApplication.getInstance().isNetworkAvailable()) {
				HttpRequest request = HttpTaskFactory.getInstance().createTask(13);
				String cardId = insertCardInfo.getCardID();
				String type;
				// Type "0" shares and "1" gives; the same value goes into both the signed string
				// and the request data.
				if (isShare) {
					type = "0";
				} else {
					type = "1";
				}
				String code = customer.getCode();
				// For example, card 7 given to phone 138 with code c yields
				// "cardID=7&type=1&phone=138&code=c" before hashing.
				String signSource = String.format("cardID=%s&type=%s&phone=%s&code=%s",
						cardId, type, this.toPhone, code);
				String digest = Md5Util.md5(signSource);
				// The signature is the first 28 characters of the digest, so the digest string must
				// be at least 28 characters long.
				String signature = digest.substring(0, 28);

				// Data order: card ID, type, recipient name, recipient phone, message text,
				// signature.
				request.setData(new String[] { insertCardInfo.getCardID(), type, this.toUser,
								this.toPhone, sendCardMessageText.getText()
										.toString(), signature });
				HttpTaskFactory.getInstance().execute(request);
			} else {
				baseActivity.dismissProgressDialog();
				baseActivity.showToast(R.string.please_check_netwrok);
			}
		} else {
			if (action.equals("com.brinetor.wevip.kCBShareOrGiveCardResponse")) {
				// 共享或赠送返回！
				baseActivity.dismissProgressDialog();
				ret = intent
						.getStringExtra("kResponseRet");
				// Success sets sent and falls through to the SMS composer; failure shows the
				// server message or the generic text and stops.
				if (Integer.parseInt(ret) == 0) {
					System.out.println("送卡成功");
					sent = true;
				} else {
					ret = intent
							.getStringExtra("kResponseMsg");
					if (ret == null || ret.length() == 0) {
						baseActivity.showToast(getResources().getString(
								R.string.send_failed));
						return;
					} else {
						baseActivity.showToast(ret);
						return;
					}
				}
			}else if (action.equals(WXEntryActivity.weixinCallbackAction)) {
				// Only errCode 0 shows the letter. Any other code, including the -1 default, falls
				// through to the SMS composer.
				int errCode = intent.getIntExtra("errCode", -1);
				if (errCode == 0) {
					// 微信分享
					showLetter();
					return;
				}
			} else {
				// Any other action, such as kTitleChanged, is ignored here.
				return;
			}
			// 显示短信发送方式
			smsIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + toPhone));
			smsIntent.putExtra(
					"sms_body",
					sendCardMessageText.getText().toString()
							+ "\n下载地址: " + this.downloadUrl);

			baseActivity.startActivity(smsIntent);
			// Set only after the composer has been launched.
			smsSent = true;
		}
	}

	/**
	 * Hides the panel, shows the content again and slides it down from 80 dp above over 500 ms.
	 */
	public final void animateInto(View panel) {
		animating = true;
		panel.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		Animation animation = new TranslateAnimation(0,0,HomeHelpCardManager.getInstance().scaleDp(-80),0);
		animation.setDuration(500);
		animation.setAnimationListener(new SendCardExpandListener(
				this, panel));
		set.addAnimation(animation);
		contentLayout.startAnimation(set);
	}

	public final void hidePanel(boolean fast) {
		// 收起展开的备注
		if (remarkState == 2) {
			ViewGroup.LayoutParams params = showRemarkLayout.getLayoutParams();
			System.out.println("显示");
			remarkText.setMaxLines(2);
			showMoreText.setText(R.string.send_show);
			remarkState = 1;
			params.height = HomeHelpCardManager.getInstance().scaleDp(65);
		}
		this.animating = true;
		// A fast hide leaves hidden unchanged; only the slow one marks the view hidden.
		if (!fast) {
			this.hidden = true;
		}
		HomeHelpCardManager manager = HomeHelpCardManager.getInstance();
		Point point = manager.getScreenSize();
		float fromHeight = ((LayoutParams) contentLayout.getLayoutParams()).height;
		float toHeight = point.y;
		// Animates contentLayout from its current height to the screen height over 500 ms;
		// FadeOutCallback is told whether the hide was fast.
		HeightAnimator anim = new HeightAnimator(fromHeight,
				toHeight, contentLayout);
		anim.setDurationMs(500);
		anim.setListener(new FadeOutCallback(this, fast));
		anim.startAnimation();
	}

	public final void expandPanel() {
		animating = true;
		HomeHelpCardManager manager = HomeHelpCardManager.getInstance();
		Point point = manager.getScreenSize();
		LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
		// The height is first fixed at the screen height minus 10 dp.
		params.height = point.y - manager.scaleDp(10);
		contentLayout.setLayoutParams(params);
		float fromHeight = point.y;
		// The target is the row sum minus 30, in dp. For a user card with visibleCount 2, that is
		// scaleDp(232 - 30) = scaleDp(202).
		float toHeight = manager.scaleDp(totalHeight() - 30);
		HeightAnimator anim = new HeightAnimator(fromHeight,
				toHeight, contentLayout);
		anim.setDurationMs(300);
		anim.setListener(new SlideDownCallback(self, manager));
		anim.startAnimation();
	}

	/**
	 * Expects the bought card under keyPaySuccessCard; getExtras must be non-null.
	 */
	public final void onCardReceived(Intent intent) {
		String userCardName = "";
		// The bought card arrives under keyPaySuccessCard, and it replaces insertCardInfo.
		insertCardInfo = (InsertCardInfo) intent.getExtras().get(
				AppConstants.keyPaySuccessCard);
		insertCardInfo.setToUser(toUser);
		cardPreset = true;
		// Uses the same type-to-name mapping as setup.
		int cardType = insertCardInfo.getUserCardType();
		if (cardType == 2) {
			userCardName = getResources().getString(R.string.gift_card);
		} else if (cardType == 3) {
			userCardName = getResources().getString(R.string.times_card);
		} else if (cardType == 1) {
			userCardName = getResources().getString(R.string.product_card);
		} else if (cardType == 0) {
			userCardName = getResources().getString(R.string.customer_card);
		} else if (cardType == 4) {
			userCardName = getResources().getString(R.string.coupon_card);
		}
		
		// 处理分享和赠送button
		if (isShare) {
		
			promptlySendButton.setText("共享");
			String message = String.format(getResources().getString(R.string.share_append_desc), toUser, userCardName, "-"+customer.getName());
			sendCardMessageText.setText(message);
		} else {
			
			promptlySendButton.setText("送卡");
			String message = String.format(getResources().getString(R.string.give_append_desc), toUser, userCardName, "-"+customer.getName());
			sendCardMessageText.setText(message);
		}

		// Sends at once; requestSend may still stop to ask for the sender's name.
		requestSend();
	}

	public final void onPanelShown(View panel) {
		animating = true;
		AnimationSet set = new AnimationSet(true);
		// Slides the panel up from 80 dp below over 240 ms.
		Animation anim = new TranslateAnimation(0, 0, HomeHelpCardManager
				.getInstance().scaleDp(80), 0);
		anim.setDuration(240);
		anim.setAnimationListener(new FriendLayoutAnimationListener(
				this));
		set.addAnimation(anim);
		set.setFillAfter(false);
		panel.startAnimation(set);
	}

	public final void slideContentOut() {
		animating = true;
		AnimationSet set = new AnimationSet(true);
		// Slides the content up by 80 dp over 240 ms; SendCardHideListener handles the end.
		Animation anim = new TranslateAnimation(0, 0, 0,
				HomeHelpCardManager.getInstance().scaleDp(-80));
		anim.setDuration(240);
		anim.setAnimationListener(new SendCardHideListener(this));
		set.addAnimation(anim);
		contentLayout.startAnimation(set);
	}

	public final void unregister() {
		// Must run once for each registration made by setup; Android throws
		// IllegalArgumentException for a receiver that is not registered.
		baseActivity.unregisterReceiver(broadcastReceiver);
	}
	
	public final void showLetter() {
		// INVISIBLE keeps the content's space while the letter view opens at the card image's
		// position on screen.
		contentLayout.setVisibility(View.INVISIBLE);
		int[] cardLocation = new int[2];
		cardImage.getLocationOnScreen(cardLocation);
		closeLetterView.setVisibility(View.VISIBLE);
		closeLetterView.show(insertCardInfo, cardLocation);
	}

	/** The friend row, message and send button now count in totalHeight(). */
	final void prepareSendPanel() {
		visibleCount = 5;
	}

	/** Unregisters the receiver and clears what a send left behind. */
	public final void reset() {
		// Unregisters so that a later setup can register again. The mode flags and the recipient
		// name are left as they are.
		unregister();
		sent = false;
		shared = false;
		toPhone = null;
		cardPrice = null;
		cardPreset = false;
	}

	public final void dismissSelector() {
		// Requires an open selector and releases its receivers before dropping the reference.
		selectorLayout.unregister();
		selectorLayout = null;
	}

	public final void dismissContacts() {
		contactLayout.hideKeyboard();
		contactLayout = null;
	}

	/**
	 * Created with the view but registered only in setup.
	 */
	protected BroadcastReceiver broadcastReceiver = new SendCardReceiver(this);

	@Override
	public void onClick(View v) {
		if (animating) {
			System.out.println("-----------正在动画-----------");
			return;
		}
		
		switch (v.getId()) {
		case R.id.showMore:
			ViewGroup.LayoutParams params = showRemarkLayout.getLayoutParams();
			// State 2 collapses the remark to two lines at 65 dp; state 1 lifts the line limit and
			// lets the height wrap the content.
			if (remarkState == 2) {
				System.out.println( "显示");
				remarkText.setMaxLines(2);
				showMoreText.setText(R.string.send_show);
				remarkState = 1;
				params.height = HomeHelpCardManager.getInstance().scaleDp(65);
			} else if (remarkState == 1) {
				System.out.println("隐藏");
				remarkText.setMaxLines(Integer.MAX_VALUE);
				showMoreText.setText(R.string.send_hide);
				remarkState = 2;
				//高度自适应
				params.height = LayoutParams.WRAP_CONTENT;
			}
			showRemarkLayout.setLayoutParams(params);
			break;
		/**
		 * 选择联系人
		 */	
		case R.id.select_people_layout:
			if (isGiving) {
				System.out.println("回赠不需要选择联系人");
				baseActivity.showToast("回赠不需要选择联系人");
				return;
			}
			if (toUser != null) {
				System.out.println("联系人不为空");
			}
			if (companyCard != null) {
				System.out.println("cardInfo不为空");
			}
			// Marks a company-card send that still needs both a recipient and a card.
			if (cardSource.equals(companyType) && toUser == null && companyCard == null) {
				friendRequired = true;
			}
			broadcastTitle("选择好友");
			// The picker lives inside this layout and is found by id each time it opens.
			contactLayout = (SendContactLayout) 
					findViewById(R.id.send_contact_layout);
			System.out.println("选择联系人");
			contactLayout.init(baseActivity, insertCardInfo);
			contactLayout.setListener(new ContactSelectedHandler(this));
			slideUpPanel(contactLayout);
			break;
		case com.brinetor.wevip.R.id.send_friend_layout:
			if (isGiving) {
				System.out.println("回赠不需要选择联系人");
				return;
			}
			contactLayout = (SendContactLayout) 
					findViewById(R.id.send_contact_layout);
			System.out.println("选择联系人");
			contactLayout.init(baseActivity, insertCardInfo);
			contactLayout.setListener(new ContactSelectedHandler(this));
			slideUpPanel(contactLayout);
			break;
		case R.id.card_message_layout:
			System.out.println("sendCardMessage");
			ShareEditMsgActivity.start(baseActivity, sendCardMessageText.getText().toString());
			break;
		case R.id.card_info_layout:
		case R.id.selected_card_layout:
			// A company card opens the card selector. A user card, unless selection is skipped,
			// hides the panel so the user can choose again from the card bag.
			if ("1".equals(cardSource)) {
				// 从企业卡展示界面选择一张卡
				System.out.println("请选择一张卡");
				broadcastTitle("选择一张卡");
				selectorLayout = (SendCardSelectorLayout) 
							findViewById(R.id.send_card_selector);
				selectorLayout.init(baseActivity, cardCompanyInfo);
				selectorLayout.setListener(new CardSelectedHandler(
						this));
				slideUpPanel(selectorLayout);
				break;
			} else {
				// 重新从卡包里选择一张卡
				// 缩回去
				if (skipSelection) {
					System.out.println("不需要选择卡");
					return;
				}
				hidePanel(false);
				broadcastTitle("重新选择一张卡");
				System.out.println("从卡包里选择一张卡");
				break;
			}
		case R.id.btn_promptly_send:
			// A company card with a bought card already present sends at once. Otherwise the pay
			// screen opens with companyCard, the price ID and the recipient.
			if (cardSource.equals(companyType)) {
				if (cardPreset) {
					insertCardInfo.setToUser(toUser);
					requestSend();
					return;
				}
				String priceId = "0";
				if (cardPrice != null) {
					companyCard.setMoney(cardPrice.getMoney());
					priceId = String.valueOf(cardPrice.getPriceId());
				}
				SendCardPayActivity.start(baseActivity, companyCard, priceId, toUser);
			} else {
				// 发卡逻辑
				insertCardInfo.setToUser(toUser);
				// A user card is sent directly to the current recipient.
				requestSend();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the same message editor as tapping the message row.
	 */
	public void onEditMsg(View v) {
		ShareEditMsgActivity.start(baseActivity, sendCardMessageText.getText().toString());
	}
	
	/**
	 * Takes the edited text from keyMsgResult; the result Intent must carry extras.
	 */
	public void setCardSendMessage(Intent data) {
		Bundle extras = data.getExtras();
		String content = extras.getString(AppConstants.keyMsgResult);
		sendCardMessageText.setText(content);
	}
	
	/**
	 * The callback is only stored here.
	 */
	public void setListener(SendCardCallback listener) {
		this.listener = listener;
	}

}
