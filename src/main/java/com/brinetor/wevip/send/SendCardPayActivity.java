/*
 * Shows a company card's payment screen and drives its purchase. onCreate fills in the logo, card
 * picture, name and price, and decides whether the discount toggle appears. updatePriceDisplay
 * recomputes the amount shown and the activities value that is sent later. Tapping pay sends task
 * 38. The trade-number broadcast then either sends task 70 for a zero amount or hands the order to
 * AlipayHelper. The buy-store-card broadcast closes the screen with result 401 and the bought
 * card, schedules a retry timer on code 9, or shows the server message.
 */
package com.brinetor.wevip.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.third_party.alipay.AlipayHelper;
import com.brinetor.util.AppConstants;
import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCardPayActivity extends BaseActivity implements OnClickListener {

	private ImageView cardImage;
	ImageView logoImage;
	
	private RelativeLayout useActivityLayout,alipayStyleLayout;
	private Button payButton,activityButton,useActivityButton,alipayStyleButton;
	private TextView payMoney,actualMoney,companyName,cardName,cardPrice;
	private CompanyCardInfo companyCardInfo;
	/**
	 * activities is sent with task 38. amount first holds the card's money and is replaced by the
	 * server's amount from the trade-number response.
	 */
	private String sourceId ,amount,activities;
	private com.nostra13.universalimageloader.core.ImageLoader cardImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private ImageLoader bitmapLoader = ImageLoader.getInstance();
	/**
	 * The discount needs both flags: hasActivity says the card qualifies and is set once in
	 * onCreate, while useActivity follows the user's toggle.
	 */
	boolean hasActivity = false;
	boolean useActivity = false;

	/**
	 * The context is cast to Activity, so it must be one, and the caller gets this screen's result
	 * under request code 0. sourceId is read back in onCreate and sent with the pay request.
	 */
	public static void start(Context context,CompanyCardInfo companyCardInfo,String sourceId,String keySign){
		Intent intent = new Intent(context,SendCardPayActivity .class);
		intent.putExtra(AppConstants.keyCompanyCard, companyCardInfo);
		intent.putExtra(AppConstants.keySign , keySign);
		intent.putExtra(AppConstants.keyCardBuyPriceId , sourceId);
		((Activity) context).startActivityForResult(intent, 0);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_card_pay);
		
		useActivityLayout = (RelativeLayout)findViewById(R.id.use_activity_layout);
		alipayStyleLayout = (RelativeLayout)findViewById(R.id.alipayStyle_layout);
		logoImage = (ImageView) findViewById(R.id.logo_image);
		activityButton = (Button)findViewById(R.id.btn_activity);
		useActivityButton = (Button)findViewById(R.id.btn_use_activity);
		alipayStyleButton = (Button)findViewById(R.id.btn_alipay_style);
		payMoney = (TextView)findViewById(R.id.card_pay_money);
		actualMoney = (TextView)findViewById(R.id.card_actual_money);
		companyName = (TextView)findViewById(R.id.company_name);
		cardName =  (TextView)findViewById(R.id.card_name);
		cardPrice =  (TextView)findViewById(R.id.card_price);
		cardImage = (ImageView)findViewById(R.id.card_image);
		payButton = (Button)findViewById(R.id.btn_pay);
		
		// Crossing out actualMoney makes it read as the original price next to the discounted
		// payMoney.
		actualMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Alipay is the only payment style: its button starts selected, and tapping it changes
		// nothing.
		alipayStyleButton.setSelected(true);
		
		useActivityButton.setOnClickListener(this);
		alipayStyleButton.setOnClickListener(this);
		useActivityLayout.setOnClickListener(this);
		alipayStyleLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		companyCardInfo = (CompanyCardInfo)getIntent().getSerializableExtra(AppConstants.keyCompanyCard);
		sourceId = getIntent().getStringExtra(AppConstants.keyCardBuyPriceId);
		if(companyCardInfo != null){
		
			if (companyCardInfo != null) {
				Bitmap bitmap = null;
				if (companyCardInfo.getLogoUrl() != null
						&& !"".equals(companyCardInfo.getLogoUrl())) {
					bitmap = bitmapLoader.load(
							companyCardInfo.getLogoUrl(),
							new PayBitmapLoadCallback(this));
				}
				// With no logo URL, or when load returns null, the default logo is drawn at
				// 50dp square.
				if (bitmap == null) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.company_default);
					drawable.setBounds(0, 0,
							HomeHelpCardManager.getInstance().scaleDp(50F),
							HomeHelpCardManager.getInstance().scaleDp(50F));
					logoImage.setBackgroundDrawable(drawable);
				} else {
					// Resizes the view so the bitmap's longer side is 50dp before the bitmap is
					// set.
					scaleImageView(bitmap, logoImage);
					logoImage.setImageBitmap(bitmap);
				}
			}
			
			companyName.setText(companyCardInfo.getCompanyInfo().getCompanyName());
			//抵用券
			if(Integer.parseInt(companyCardInfo.getCardType())==4){
				cardImage.setImageResource(R.drawable.card_default_coupons);
			}else{
				cardImage.setImageResource(R.drawable.card_default);
			}
			// The placeholder set above stays until the remote picture, if there is one, finishes
			// loading into cardImage.
			if (companyCardInfo.getPicUrl()!=null	&& !"".equals(companyCardInfo.getPicUrl())) {
				cardImageLoader.displayImage(companyCardInfo.getPicUrl(), cardImage,
						stretchedDisplayOptions, imageLoadingListener);
			}
			if(companyCardInfo.getActivities() != null){
				System.out.println("buweikong");
				System.out.println(companyCardInfo.getActivities());
			}
			
			// A receive_card_num of 0 turns the discount on by default: the toggle row is shown
			// already selected, and the crossed-out original price appears.
			if(companyCardInfo.getReceive_card_num() == 0){ 
				System.out.println("有活动");
				hasActivity = true;
				useActivity = true;
				useActivityLayout.setVisibility(View.VISIBLE);
				useActivityButton.setSelected(true);
				
				actualMoney.setVisibility(View.VISIBLE);
				// This is the raw card money, unformatted. updatePriceDisplay keeps it visible
				// only while the discount is applied.
				actualMoney.setText(companyCardInfo.getCardMoney());
			
				activityButton.setVisibility(View.VISIBLE);
			}
			else {	
			activityButton.setVisibility(View.GONE);
			useActivityLayout.setVisibility(View.GONE);
			actualMoney.setVisibility(View.GONE);
			}
			cardName.setText(companyCardInfo.getCardName());
			cardPrice.setText("￥"+PriceFormatter.format(companyCardInfo.getCardMoney()));
			// Must run after hasActivity and useActivity are set, since it reads both to pick the
			// amount shown.
			updatePriceDisplay();
		}
		
	}

	/**
	 * A result from any activity started here, whatever its request code, is passed on as this
	 * screen's result code without data, and this screen closes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		setResult(resultCode);
		finish();
	}

	/**
	 * Builds task 47 from the factory with the order number as its only data and runs it; nothing
	 * here reads a reply.
	 */
	static void queryOrder(String orderNo) {
		HttpRequest request = HttpTaskFactory.getInstance().createTask(47);
		request.setData(orderNo);
		HttpTaskFactory.execute(request);
	}

	/**
	 * Fits the bitmap into a 50dp square while keeping its aspect ratio, so the longer side
	 * becomes 50dp. For example, a 200x100 bitmap gets width 50dp and height 100/200 x 50 = 25dp.
	 * The view's layout params must be RelativeLayout.LayoutParams or the cast throws, and a null
	 * bitmap leaves the view unchanged.
	 */
	static void scaleImageView(Bitmap bitmap, ImageView imageView) {
		if (bitmap != null) {
			float w, h;
			if (bitmap.getHeight() >= bitmap.getWidth()) {
				h = HomeHelpCardManager.getInstance().scaleDp(50F);
				w = (bitmap.getWidth() * 1F / bitmap.getHeight()) * h;
			} else {
				w = HomeHelpCardManager.getInstance().scaleDp(50F);
				h = (bitmap.getHeight() * 1F / bitmap.getWidth()) * w;
			}

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			lp.width = (int) w;
			lp.height = (int) h;
			imageView.setLayoutParams(lp);
		}
	}
	@Override
	public final void registerFilters(IntentFilter filter) {
		// Makes 78 the result the caller gets unless a later setResult replaces it, such as 401 on
		// a completed purchase or the code forwarded by onActivityResult.
		setResult(78);
		filter.addAction("com.brinetor.wevip.kCBFetchTradeNumResponse");
		filter.addAction("com.brinetor.wevip.kCBBuyStoreCardResponse");
	}

	public void onBack(View view) {
		finish();
	}
	@Override
	public void onClick(View v) {
		// Without a network connection, only the network error is shown and no request is sent.
		// activities is set only by updatePriceDisplay while the discount is on.
		if (v.getId() == R.id.btn_pay) {
			if(!WVApplication.getInstance().isNetworkAvailable()){
				showToast(getResources().getString(R.string.error_net));
				return ; 
			}
			// The trade-number broadcast dismisses this dialog.
			showProgressDialog();
			HttpRequest request = HttpTaskFactory.getInstance()
					.createTask(38);
			System.out.println("活动"+companyCardInfo.getActivities());
			request.setData(sourceId, companyCardInfo.getCardID(),activities);
			HttpTaskFactory.execute(request);
		}else if(v.getId() == R.id.use_activity_layout || v.getId()==R.id.btn_use_activity){
			// Flipping useActivity changes the price only when hasActivity is true, since
			// updatePriceDisplay needs both.
			useActivity = !useActivity;
			useActivityButton.setSelected(useActivity);
			updatePriceDisplay();
		}else if(v.getId() == R.id.alipayStyle_layout || v.getId()==R.id.btn_alipay_style){
			System.out.println("支付宝layout");
		}
	}
	/**
	 * Resets the display to the card's undiscounted money and clears activities. Only when the
	 * discount is on does it multiply the money by giftDiscount / 10 and show the result to two
	 * decimals. For example, money "100" with giftDiscount "8" gives 100 x 0.8 = 80, shown as
	 * "￥80.00"; with no giftDiscount, the full money is shown in the same format. Float.parseFloat
	 * throws on a non-numeric money or discount.
	 */
	private void updatePriceDisplay() {
		if (companyCardInfo != null) {
			payMoney.setText("￥" + companyCardInfo.getMoney());
			actualMoney.setVisibility(View.GONE);
			activities = null;
			if (hasActivity && useActivity) { 	
				amount = companyCardInfo.getMoney();
				actualMoney.setVisibility(View.VISIBLE);
				activities = companyCardInfo.getActivities();
				float temp = Float.parseFloat(amount);
				if (companyCardInfo.getGiftDiscount() != null) {
					float m = Float.parseFloat(companyCardInfo.getGiftDiscount());
					temp = (float) (Float.parseFloat(amount) * (m / 10.0));

					// A zero result, for example giftDiscount "0", turns the pay button into a
					// red, full-width free-of-charge button.
					if (temp == 0.0) {
						payButton.setBackgroundResource(R.color.back_red);

						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						// dp values become pixels as dp x screenDensity + 0.5, truncated; for
						// example, 30dp at density 2 gives 60.5, so 60px.
						lp.setMargins((int)((30*WVApplication.screenDensity)+0.5f),(int)((20*WVApplication.screenDensity)+0.5f), 
								(int)((30*WVApplication.screenDensity)+0.5f),(int)((20*WVApplication.screenDensity)+0.5f));   
						payButton.setLayoutParams(lp); 	              
						payButton.setPadding(0,(int)((15*WVApplication.screenDensity)+0.5f),0,(int)((15*WVApplication.screenDensity)+0.5f));
						payButton.setText(getResources().getString(R.string.free_of_charge));
					}
				}

				payMoney.setText("￥" + String.format("%.2f", temp));
			}
		}
	}
	/**
	 * retrying is true while a code-9 retry is scheduled, and retryCount is compared with 20 to
	 * stop retrying. orderNo keeps the last order number from the trade-number response.
	 */
	boolean retrying = false;
	int retryCount = 0;
	 String orderNo;
	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchTradeNumResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			// Integer.parseInt throws NumberFormatException if ret is present but not numeric.
			if (ret != null && Integer.parseInt(ret) == 0) {
				String companyCard = intent
						.getStringExtra("kResponseObject");
				JSONObject obj;
				try {
					obj = new JSONObject(companyCard);
					orderNo = obj.optString("order_no");
					amount = obj.optString("amount");
					// A zero amount skips Alipay and sends task 70 with the order number, the
					// card's activities and the card id. Any other amount goes to AlipayHelper,
					// whose outcome arrives through PayResultListener.
					if(Float.parseFloat(amount)==0){
						HttpRequest request = HttpTaskFactory.getInstance()
								.createTask(70);
						request.setData(orderNo, companyCardInfo.getActivities(),companyCardInfo.getCardID());
						
						HttpTaskFactory.execute(request);
					}else{
					new AlipayHelper(currentActivity).pay(orderNo, companyCardInfo.getCardName(), companyCardInfo.getCardDescription(), amount, new PayResultListener(this));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToast(intent.getStringExtra("kResponseMsg"));
			}

		} else if (intent.getAction().equals("com.brinetor.wevip.kCBBuyStoreCardResponse")) {
			String ret =intent.getStringExtra("kResponseRet");
			String message = intent.getStringExtra("kResponseMsg");
			System.out.println(message);
			
			// ret must be a numeric string here; a missing ret makes Integer.parseInt throw.
			int resultCode = Integer.parseInt(ret);
			if (resultCode == 0) {
				retrying = false;
				
				dismissProgressDialog();
				String json = intent.getStringExtra("kResponseObject");
				// With no response object the dialog is dismissed, but the screen stays open.
				if(json != null){
					
					try {
						JSONObject object = new JSONObject(json);
						String id = object.optString("id");
						// The card is looked up locally by the id in the response and returned to
						// the caller under result 401 as keyPaySuccessCard.
						InsertCardInfo card = CardUtils.findCardById(id);
						System.out.println("成功跳到下一个界面");
						Intent resultIntent = new Intent();
						resultIntent.putExtra(AppConstants.keyPaySuccessCard, card);
						setResult(401, resultIntent);
						finish();
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				

			} else if (resultCode == 9) {
				// Code 9 keeps the dialog up and, while retryCount is below 20, schedules a
				// TimerSendTask on a new Timer, first after 3 seconds and then every 3 seconds. At
				// 20 or more, the dialog closes and the server message is shown.
				System.out.println("lining: " + retryCount);
				if (retryCount >= 20) {
					dismissProgressDialog();
					showToast(intent.getStringExtra("kResponseMsg"));
				} else {
					retrying = true;
					Timer timer = new Timer(); 
					timer.schedule(new TimerSendTask(this, timer), 3000, 3000);

					System.out.println("retry");
				}

			} else {
				retrying = false;
				dismissProgressDialog();
				showToast(message);
			}

		}
			
	}
	Handler handler = new PayTimerHandler(this);

	/** Paid: the order query is on its way, so wait for it behind the progress dialog. */
	void onPaySuccess() {
		showProgressDialog();
	}
	
}
