/*
 * Shows a company card for purchase and drives the payment flow from broadcast responses. A pay
 * click sends HTTP task 38 with the price id, card id and activities. The trade-number response
 * supplies order_no and amount, which are handed to AlipayHelper. The purchase response then
 * decides between success, retrying and failure. On success the bought card is returned to the
 * caller with result code 401. Code 9 starts a repeating timer retry, and retryCount and retrying
 * are state shared with the timer and its handler. Any result from a screen started here is passed
 * straight through to this screen's caller.
 */
package com.brinetor.wevip.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCardDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView companyNameText;
	private TextView sendPeopleText;
	private TextView moneyText;
	private TextView cardNumberText;
	ImageView businessImage;
	private ImageView cardImage;
	private com.nostra13.universalimageloader.core.ImageLoader cardImageLoader;
	private ImageLoader bitmapLoader;
	private CompanyCardInfo companyCard;
	private Button payButton;
	private String cardCode;
	String orderNo;
	private String amount;
	int retryCount;//重试次数
	boolean retrying;//正在重试中
	Handler handler;
	/**
	 * The loaders and the handler are created in the constructor, so they exist before onCreate.
	 * The handler is tied to this instance for the timer's callbacks.
	 */
	public SendCardDetailActivity() {
		super();
		cardImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		bitmapLoader = ImageLoader.getInstance();
		handler = new CardDetailTimerHandler(SendCardDetailActivity.this);
	}

	public static void start(Context context, CompanyCardInfo companyCard,
			String cardBuyPriceId, String contactName) {
		Intent intent = new Intent(context, SendCardDetailActivity.class);
		intent.putExtra(AppConstants.keyCompanyCard, companyCard);
		intent.putExtra(AppConstants.keyContactName, contactName);
		intent.putExtra(AppConstants.keyCardBuyPriceId, cardBuyPriceId);
		((Activity) context).startActivityForResult(intent, 0);
	}
	/**
	 * Sends HTTP task 47 with the contact name as its only parameter. The response comes back
	 * through the broadcasts this screen handles.
	 */
	static void queryOrder(String contactName) {
		
		HttpRequest buyTask = HttpTaskFactory.getInstance()
				.createTask(47);
		buyTask.setParams(new String[] { contactName });
		HttpTaskFactory.getInstance().execute(buyTask);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_card_detail);

		moneyText = (TextView) findViewById(R.id.card_pay_money);
		companyNameText = (TextView) findViewById(R.id.company_name);
		sendPeopleText = (TextView) findViewById(R.id.send_people);
		cardNumberText = (TextView) findViewById(R.id.card_number);
		businessImage = (ImageView) findViewById(R.id.business_image);
		cardImage = (ImageView) findViewById(R.id.card_image);
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);
		companyCard = (CompanyCardInfo) getIntent().getSerializableExtra(
				AppConstants.keyCompanyCard);
		cardCode = getIntent().getStringExtra(AppConstants.keyCardBuyPriceId);
		// Without the card extra the screen keeps its layout defaults, and the pay click then
		// fails on companyCard.
		if (companyCard != null) {
			Bitmap bitmap = null;
			if (companyCard.getLogoUrl() == null
					|| "".equals(companyCard.getLogoUrl())) {
				// do nothing
			} else {
				bitmap = bitmapLoader.load(companyCard.getLogoUrl(),
						new CardDetailLogoCallback(this));
			}
			// A null bitmap covers both a missing logo URL and a load call that returned
			// nothing. The default logo is then bounded to a 50 by 50 scaled-dp square.
			if (bitmap == null) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.company_default);
				drawable.setBounds(
						0,
						0,
						HomeHelpCardManager.getInstance().scaleDp(
								50.0F),
						HomeHelpCardManager.getInstance().scaleDp(
								50.0F));
				businessImage.setBackgroundDrawable(drawable);
			} else {
				resizeImage(bitmap, businessImage);
				businessImage.setImageBitmap(bitmap);
			}
			companyNameText.setText(companyCard.getCompanyInfo()
					.getCompanyName());
			// Throws NumberFormatException if the card type is not numeric. Type 4 gets the coupon
			// placeholder, and every other type gets the default card image.
			if (Integer.parseInt(companyCard.getCardType()) == 4) {
				cardImage.setImageResource(R.drawable.card_default_coupons);
			} else {
				cardImage.setImageResource(R.drawable.card_default);
			}
			if (companyCard.getPicUrl() == null
					|| "".equals(companyCard.getPicUrl())) {
			} else {
				cardImageLoader.displayImage(companyCard.getPicUrl(), cardImage,
						stretchedDisplayOptions, imageLoadingListener);
			}
			sendPeopleText.setText(companyCard.getCardName());
			// Both texts show the card's money with a fullwidth yen sign in front.
			cardNumberText.setText("\uffe5"+companyCard.getMoney());
			moneyText.setText("\uffe5"+companyCard.getMoney());
		}
	}

	/**
	 * Fits the bitmap into a square whose side is scaleDp(50) while keeping its aspect ratio. A
	 * 200 by 100 bitmap gets width scaleDp(50) and half that height. The view's layout params must
	 * be RelativeLayout.LayoutParams or the cast throws. A null bitmap leaves the view unchanged.
	 */
	static void resizeImage(Bitmap bitmap, ImageView imageView) {
		float w, h;
		if (bitmap != null) {
			if (bitmap.getHeight() >= bitmap.getWidth()) {
				h = HomeHelpCardManager.getInstance().scaleDp(
						50.0F);
				w = bitmap.getWidth() * 1.0f / bitmap.getHeight() * h;
			} else {
				w = HomeHelpCardManager.getInstance().scaleDp(
						50.0F);
				h = bitmap.getHeight() * 1.0f / bitmap.getWidth() * w;
			}

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			params.width = (int) w;
			params.height = (int) h;
			imageView.setLayoutParams(params);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result code from any screen launched here back to this screen's caller
		// unchanged, then closes.
		setResult(resultCode);
		finish();
	}
	
	public void onBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(getResources().getString(R.string.error_net));
		} else {
			// The progress dialog stays up until a response broadcast dismisses it. Code 9 keeps
			// it open while retrying.
			showProgressDialog();
			HttpRequest buyTask = HttpTaskFactory.getInstance().createTask(
					38);
			buyTask.setParams(new String[] { cardCode, companyCard.getCardID(),
					companyCard.getActivities() });
			HttpTaskFactory.getInstance().execute(buyTask);
		}
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchTradeNumResponse")) {
			dismissProgressDialog();
			String ret = intent
					.getStringExtra("kResponseRet");
			// A null ret goes to the error branch. A ret that is not numeric throws
			// NumberFormatException.
			if (ret != null && Integer.parseInt(ret) == 0) {
				String respObj = intent
						.getStringExtra("kResponseObject");
				JSONObject jsonObject;
				try {
					// A JSON parse failure is only logged. The progress dialog is already
					// dismissed, and no payment starts.
					jsonObject = new JSONObject(respObj);
					orderNo = jsonObject.optString("order_no");
					amount = jsonObject.optString("amount");
					AlipayHelper alipayHelper = new AlipayHelper(currentActivity);
					alipayHelper.pay(orderNo, companyCard.getCardName(),
							companyCard.getCardDescription(), amount,
							new CardDetailRequestListener(
									SendCardDetailActivity.this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				String errorMsg = intent
						.getStringExtra("kResponseMsg");
				showToast(errorMsg);
			}
		}else if(intent.getAction().equals("com.brinetor.wevip.kCBBuyStoreCardResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			String errorMsg = intent.getStringExtra("kResponseMsg");
			System.out.println(errorMsg);
			// ret is parsed without a null check, so a missing ret throws NumberFormatException
			// here.
			int errorid = Integer.parseInt(ret);
			if(errorid == 0) {
				retrying = false;
				dismissProgressDialog();
				String respObj = intent.getStringExtra("kResponseObject");
				InsertCardInfo _insertCardInfo;
				// With no response object the dialog is dismissed but the screen stays open with
				// no result set.
				if(respObj != null) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(respObj);
						String card_id = jsonObject.optString("id");
						_insertCardInfo = CardUtils
								.findCardById(card_id);
						System.out.println("成功跳到下一个界面");
						Intent _intent = new Intent();
						_intent.putExtra(AppConstants.keyPaySuccessCard, _insertCardInfo);
						setResult(401, _intent);
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}else if(errorid == 9) {//正在请求中
				System.out.println("lining: "+retryCount);
				// Gives up with the server's message once retryCount reaches 20. Otherwise a timer
				// runs CardDetailTimerTask every 3000 ms, with the first run after 3000 ms.
				if(retryCount>= 20) {//3秒钟重试一次
					dismissProgressDialog();
					showToast(errorMsg);
				}else {
					retrying = true;
					Timer timer = new Timer();
					timer.schedule(new CardDetailTimerTask(SendCardDetailActivity.this, timer), 3000,3000);
					System.out.println("retry");
				}
			}else {
				retrying = false;
				dismissProgressDialog();
				showToast(errorMsg);
			}
			
		}

	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		// The result code becomes 78 whenever filters are registered, and it stays 78 unless a
		// later setResult replaces it.
		setResult(78);
		filter.addAction("com.brinetor.wevip.kCBFetchTradeNumResponse");
		filter.addAction("com.brinetor.wevip.kCBBuyStoreCardResponse");
	}
	

}
