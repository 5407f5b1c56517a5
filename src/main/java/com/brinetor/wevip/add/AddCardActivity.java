/*
 * Lets the user pick a card issuer from a pull-to-refresh company list and then enter either a
 * card number or an amount for it, or add a card by scanning a QR code. The list is shown from
 * DataCache at once and then refreshed over HTTP. Requests are fired through HttpTaskFactory, and
 * their replies come back as broadcasts that handleBroadcast dispatches by action name. The field
 * step, written only by setNaviStep, decides which branch the input, keyboard, back and submit
 * handlers take. selectedIndex must point at a company before the detail panel opens or any submit
 * runs, and panel height animations share one Timer that is cancelled before each new schedule.
 */
package com.brinetor.wevip.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.business.AddCardRequest;
import com.brinetor.http.business.CardDiscountRequest;
import com.brinetor.http.business.CardNoByMoneyRequest;
import com.brinetor.http.info.AddCardCompanyInfo;
import com.brinetor.http.info.AddCardCompanyList;
import com.brinetor.util.AppConstants;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;
import com.brinetor.widget.commonUI.OnLoadListener;
import com.brinetor.widget.commonUI.OnPullListener;
import com.brinetor.zxing.CaptureActivity;

import java.util.Timer;

public class AddCardActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnLoadListener, OnPullListener {
	/**
	 * Current navigation step: "AddCardStepHome", "AddCardStepBanding" or "AddCardStepCreateNew".
	 * It is written only by setNaviStep, which onCreate calls before anything reads it.
	 */
	String step;
	EditText searchEdit;
	Button cancelSearchButton;
	/**
	 * Shared animation timer. Every scheduler cancels and replaces it, so the previous timer
	 * schedules no further runs once a new animation starts.
	 */
	Timer timer;
	private LinearLayout emptyLayout;
	private BNPullToRefreshListView listView;
	RelativeLayout homeLayout;
	LinearLayout detailLayout;
	CompanyListAdapter companyAdapter;
	private AddCardCompanyList companyList;
	String searchText = "";
	/**
	 * Index of the chosen company, or -1 for none. It is used against both
	 * companyAdapter.companies and companyList.getList(), and onItemClick toggles it.
	 */
	int selectedIndex = -1;
	Boolean detailPanelShown;
	private ImageLoader cardLogoLoader = ImageLoader.getInstance();
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 7 dp gives 10.5
	 * + 0.5 = 11 px; at density 2, 16 dp gives 32.5, which truncates to 32.
	 */
	int dpToPx(float dp) {
	    float scale = getResources().getDisplayMetrics().density;
	    return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Starts the company-list request for the page beginning at start, using the given search key.
	 * With no network it instead ends any pull-refresh animation and shows a toast. The result is
	 * applied later, when handleBroadcast gets the company-list reply and reloads the list from
	 * DataCache.
	 */
	void requestCardList(int start, String searchKey) {
		
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			stopRefresh();
			showToast(R.string.no_network);
		} else {
			HttpRequest task = HttpTaskFactory.getInstance().createTask(6);
			task.setParams(new String[] { String.valueOf(start), searchKey });
			// The blocking progress dialog appears only when nothing is listed yet, so a refresh
			// over cached rows keeps the list usable.
			if (companyList == null || companyList.getList() == null || companyList.getList().size() == 0) {
				showProgressDialog();
			}
			HttpTaskFactory.getInstance().execute(task);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_card_activity);
		
		// init navi
		this.setNaviStep("AddCardStepHome");
		Button backButton = (Button)findViewById(R.id.navi_back);
		Intent intent = getIntent();
		Boolean isFromShareCardActivity = (Boolean)intent.getSerializableExtra(AppConstants.keyIsFromShareCard);
		// When opened from the share-card screen, the back button gets the navi_back image and a
		// 16 dp margin, overriding what setNaviStep just set for the home step.
		if (isFromShareCardActivity) {
			backButton.setBackgroundResource(R.drawable.navi_back);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)backButton.getLayoutParams();
			params.setMargins(dpToPx(16), 0, 0, 0);
			backButton.setLayoutParams(params);
		}
		
		emptyLayout = (LinearLayout)findViewById(R.id.addcard_null);
		
		listView = (BNPullToRefreshListView)findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		// set listener for header refresh
		listView.setOnHeaderRefreshListener(this);
		// set listener for footer refresh
		listView.setOnFooterRefreshListener(this);
		
		// init view
		homeLayout = (RelativeLayout)findViewById(R.id.add_card_home);
		detailLayout = (LinearLayout)findViewById(R.id.add_card_detail);
		searchEdit = (EditText)findViewById(R.id.search_edit);
		cancelSearchButton = (Button)findViewById(R.id.cancel_search_btn);
		searchEdit.setHint(R.string.search_hint);
		searchEdit.setText(searchText);
		// Touching or clicking the search box shows the cancel button, which clears the search;
		// the keyboard's action key runs the search.
		searchEdit.setOnTouchListener(new TouchFocusListener(this));
		searchEdit.setOnClickListener(new ShowCancelButtonListener(this));
		cancelSearchButton.setOnClickListener(new ClearSearchClickListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorListener(this));
		
		companyAdapter = new CompanyListAdapter(this, this);
		listView.setAdapter(companyAdapter);
		
		// fill data
		companyList = DataCache.getAddCardCompanies();
		// Cached companies are shown immediately, then a fresh first page with an empty search is
		// requested; showCompanyList runs again when the reply arrives.
		showCompanyList(companyList);
		requestCardList(0, "");
	}
	
	public static void start(Context context, Boolean isFromShareCardActivity) {
		Intent intent = new Intent(context, AddCardActivity.class);
		intent.putExtra(AppConstants.keyIsFromShareCard, isFromShareCardActivity);
		context.startActivity(intent);
	}
	
	private void showCompanyList(AddCardCompanyList companyList) {
		// Does nothing until onCreate has created companyAdapter.
		if (companyAdapter != null) {
			// On an empty list, the placeholder appears only when there is no network connection. With a
			// network connection it stays hidden.
			if (companyList == null || companyList.getList() == null || companyList.getList().size() == 0) {
				companyAdapter.setCompanies(null);
				companyAdapter.notifyDataSetChanged();
				if (!WVApplication.getInstance().isNetworkAvailable()) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.GONE);
				}
			} else {
				emptyLayout.setVisibility(View.GONE);
				companyAdapter.setCompanies(companyList.getList());
				companyAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Sends the add-card task with a five-slot parameter array: product id, card number, amount,
	 * then two null slots that onActivityResult fills from a scanned code instead. handleBroadcast
	 * closes the activity on a "0" reply to the add-card actions.
	 */
	private void submitCard(String productId, String cardNumber, String money) {
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			showToast(R.string.no_network);
		} else {
			AddCardRequest task = (AddCardRequest)HttpTaskFactory.getInstance().createTask(8);
			task.setParams(new String[] { productId, cardNumber, money, null, null });
			showProgressDialog();
			HttpTaskFactory.getInstance().execute(task);
		}
	}
	
	/**
	 * Hides the soft keyboard from the field that belongs to the current step. On the home step
	 * that is the search box, which also loses its cursor; on the two detail steps it is the
	 * detail input.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (step == "AddCardStepHome") {
			if (this.searchEdit != null) {
				this.searchEdit.setCursorVisible(false);
				imm.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
			}
		} else if (step == "AddCardStepBanding" || step == "AddCardStepCreateNew") {
			TextView inputField = (TextView)detailLayout.findViewById(R.id.input_text_field);
			imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		}
	}
	
	/**
	 * Sends the lookup that matches the step, using the text of editText. The card-number step
	 * asks for the money on that card by company id, product id and number; the amount step asks
	 * for the discount by company id and amount. An empty field gives a step-specific prompt and
	 * false. Any non-empty text returns true, even on a step that sends nothing. selectedIndex
	 * must be a valid company index.
	 */
	final Boolean submitInput(EditText editText) {
		if (editText.getText() != null && editText.getText().length() != 0) {
			AddCardCompanyInfo company = companyList.getList().get(this.selectedIndex);
			
			if (step == "AddCardStepBanding") {
				String companyId = String.valueOf(company.getCompanyId());
				String productId = String.valueOf(company.getProductId());
				String cardNumber = editText.getText().toString();
				CardNoByMoneyRequest task = (CardNoByMoneyRequest)HttpTaskFactory.getInstance().createTask(54);
				task.setParams(new String[] { companyId, productId, cardNumber });
				showProgressDialog();
				HttpTaskFactory.getInstance().execute(task);
			} else if (step == "AddCardStepCreateNew") {
				String money = editText.getText().toString();
				String companyId = String.valueOf(company.getCompanyId());
				CardDiscountRequest task = (CardDiscountRequest)HttpTaskFactory.getInstance().createTask(55);
				task.setParams(new String[] { companyId, money });
				showProgressDialog();
				HttpTaskFactory.getInstance().execute(task);
			}
			
			return true;
		} else {
			// For a step other than the two detail steps, the toast text stays empty.
			String message = "";
			if (step == "AddCardStepBanding") {
				message = this.getResources().getString(R.string.please_enter_card_number);
			} else if (step == "AddCardStepCreateNew") {
				message = this.getResources().getString(R.string.please_enter_money);
			}
			this.showToast(message);
			return false;
		}
	}
	
	/**
	 * Puts the lookup result into the detail text and hides the keyboard. It then animates the
	 * panel toward 348 dp with a ToggleHeightTask, run every millisecond on a fresh timer.
	 */
	private void showDetailInfo(String detailInfo) {
		TextView detailView = (TextView)detailLayout.findViewById(R.id.detail_info);
		detailView.setText(detailInfo);
		TextView inputField = (TextView)detailLayout.findViewById(R.id.input_text_field);
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		int targetHeight = dpToPx(348.f);
		// Cancelling first means the timer left by showDetailPanel or hideDetailPanel schedules no
		// more height steps, so it does not compete with the new one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new ToggleHeightTask(this, true, targetHeight), 0, 1);
	}
	
	@SuppressLint({ "NewApi", "HandlerLeak" })
	Handler handler = new CardAnimHandler(this);
	
	@SuppressLint("NewApi")
	public final void hideDetailPanel() {
		Button button = (Button) detailLayout.findViewById(R.id.add_card_button);
		ImageView line5 = (ImageView) detailLayout.findViewById(R.id.line_5);
		TextView info = (TextView) detailLayout.findViewById(R.id.detail_info);
		ImageView line4 = (ImageView) detailLayout.findViewById(R.id.line_4);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			button.setAlpha(1.0f);
			line5.setAlpha(1.0f);
			info.setAlpha(1.0f);
			line4.setAlpha(1.0f);
		} else {
			line4.setVisibility(View.VISIBLE);
			info.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
		}
		detailPanelShown = false;
		
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.f);
		set.addAnimation(anim);
		set.setDuration(300);
		set.setFillAfter(true);
		button.startAnimation(set);
		line5.startAnimation(set);
		info.startAnimation(set);
		line4.startAnimation(set);
		anim.setAnimationListener(new ButtonFadeOutListener(this, button, line5, info, line4));
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new CollapseTask(this), 0, 1);
	}
	
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public final void showDetailPanel() {
		homeLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		AddCardCompanyInfo company = companyList.getList().get(this.selectedIndex);
		TextView companyInfoView = (TextView) detailLayout.findViewById(R.id.company_info);
		TextView companyView = (TextView) detailLayout.findViewById(R.id.company_card);
		ImageView line3 = (ImageView) detailLayout.findViewById(R.id.line_3);
		EditText inputField = (EditText) detailLayout.findViewById(R.id.input_text_field);
		ImageView line4 = (ImageView) detailLayout.findViewById(R.id.line_4);
		TextView info = (TextView) detailLayout.findViewById(R.id.detail_info);
		ImageView line5 = (ImageView) detailLayout.findViewById(R.id.line_5);
		Button button = (Button) detailLayout.findViewById(R.id.add_card_button);
		
		// 48 dp in pixels; the company logo's longer side is scaled to this.
		final int DRAWABLE_SIZE = dpToPx(48.0f);
		Bitmap logo = null;
		// load may return the bitmap at once. When it returns null, the default logo is shown, and
		// LogoBitmapCallback is handed companyInfoView.
		if (company.getCompanyLogo() != null) {
			logo = this.cardLogoLoader.load(company.getCompanyLogo(), new LogoBitmapCallback(this, companyInfoView));
		}

		if (logo == null) {
			Drawable drawable = this.getResources().getDrawable(R.drawable.company_default);
			drawable.setBounds(0, 0, DRAWABLE_SIZE, DRAWABLE_SIZE);
			companyInfoView.setCompoundDrawables(drawable, null, null, null);
		} else {
			BitmapDrawable drawable = new BitmapDrawable(logo);
			int w = 0;
			int h = 0;
			// Scales the logo so its longer side is DRAWABLE_SIZE, keeping the aspect ratio with
			// integer division. With DRAWABLE_SIZE 96, a 200x100 logo gets 96x48 and a 50x100 logo
			// gets 48x96; a square logo takes the else branch and gets 96x96.
			if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {
				w = DRAWABLE_SIZE;
				h = DRAWABLE_SIZE * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			} else {
				h = DRAWABLE_SIZE;
				w = DRAWABLE_SIZE * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
			}
			drawable.setBounds(0, 0, w, h);
			companyInfoView.setCompoundDrawables(drawable, null, null, null);
		}

		companyInfoView.setText(company.getCompanyName());
		inputField.setText("");
		if (step == "AddCardStepBanding") {
			Drawable drawable = this.getResources().getDrawable(R.drawable.card_number_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			inputField.setCompoundDrawables(drawable, null, null, null);
			// Card numbers are capped at 24 characters.
			inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(24)});
			inputField.setHint(R.string.please_enter_card_number);
			info.setTextColor(this.getResources().getColor(R.color.banding_card));
			button.setText(this.getResources().getString(R.string.banding_card_button_title));
		} else if (step == "AddCardStepCreateNew") {
			Drawable drawable = this.getResources().getDrawable(R.drawable.card_money_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			inputField.setCompoundDrawables(drawable, null, null, null);
			// Amounts are capped at 9 characters.
			inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
			inputField.setHint(R.string.please_enter_money);
			info.setTextColor(this.getResources().getColor(R.color.create_new_card));
			button.setText(this.getResources().getString(R.string.create_new_card_button_title));
		}

		inputField.setInputType(InputType.TYPE_CLASS_TEXT);
		inputField.setKeyListener(new CardInputKeyListener(this));
		inputField.addTextChangedListener(new DetailInputWatcher(this));
		inputField.setOnKeyListener(new EnterSubmitKeyListener(this));
		inputField.setOnEditorActionListener(new EditorActionListener(this));
		
		// The lower fields start fully transparent on Honeycomb and later, where View.setAlpha
		// exists, and are removed from layout with GONE on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			companyView.setAlpha(0.f);
			line3.setAlpha(0.f);
			inputField.setAlpha(0.f);
			line4.setAlpha(0.f);
			info.setAlpha(0.0f);
			line5.setAlpha(0.0f);
			button.setAlpha(0.0f);
		} else {
			companyView.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			inputField.setVisibility(View.GONE);
			line4.setVisibility(View.GONE);
			info.setVisibility(View.GONE);
			line5.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		}
		detailPanelShown = false;
		
		// The panel starts as tall as the screen so the height task animates it down from there.
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)detailLayout.getLayoutParams();
		params.height = screenHeight;
		detailLayout.setLayoutParams(params);
		
		// animation
		int targetHeight = dpToPx(212.f);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new ToggleHeightTask(this, false, targetHeight), 0, 1);
	}
	
	private void stopRefresh() {
		// Does nothing before listView exists.
		if (listView != null) {
			listView.delayedHeaderReset();
			listView.delayedFooterReset();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the scanner started by onNaviRight with request code 1001; an empty or missing
		// result does nothing. The result is split on "_" with limit -1, so trailing empty fields
		// are kept: "a_b_c_d_" gives five fields. Fields 1, 2 and 3 fill slots 1, 3 and 4 of the
		// add-card parameters. A result with fewer than five fields shows a format-error toast.
		if (resultCode == RESULT_OK && requestCode == 1001) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("QRCodeScanResult");
			DebugLog.logError("=======[AddCardActivity_Java]=======", "QRCodeScanResult: " + scanResult);
			if (scanResult != null && scanResult.length() > 0) {
				final String separator = "_";
				String[] fields = scanResult.split(separator, -1);
				if (fields != null && fields.length >= 5) {
					AddCardRequest task = (AddCardRequest)HttpTaskFactory.getInstance().createTask(8);
					task.setParams(new String[] {null, fields[1], null, fields[2], fields[3]});
					this.showProgressDialog();
					HttpTaskFactory.getInstance().execute(task);
				} else {
					this.showToast(R.string.qrcode_format_error);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	@Override
	public final void registerFilters(IntentFilter filter) {
		
		// 添加发卡商列表返回
		filter.addAction("com.brinetor.wevip.kCBFetchAddCardCompanyListResponse");
		
		// 通过卡号获取充值金额
		filter.addAction("kCBFetchCardMoneyResponse");
		
		// 通过充值金额获取折扣/返现
		filter.addAction("kCBFetchCardDiscountResponse");
		
		filter.addAction("kCBAddCardResponse");
		
		filter.addAction("com.brinetor.wevip.kCBActiveUserCardResponse");
		
		filter.addAction("kCBAddAndActiveCardResponse");
		
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		
		// Every branch first dismisses the progress dialog. kResponseRet "0" counts as success,
		// and the company-list and discount replies accept "9" too. The money and discount replies
		// fall back to unknown_error when kResponseMsg is empty.
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchAddCardCompanyListResponse")) {
			// The pull animation ends whether or not the request succeeded.
			stopRefresh();
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			if (ret.equals("0") || ret.equals("9")) {
				companyList = DataCache.getAddCardCompanies();
				showCompanyList(companyList);
			} else {
				String message = intent.getStringExtra("kResponseMsg");
				this.showToast(message);
			}
		} else if (intent.getAction().equals("kCBFetchCardMoneyResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			String money = intent.getStringExtra("kResponseObject");
			if (ret.equals("0") && money != null) {
				// The money arrives as a string and is parsed with Float.valueOf before
				// formatting; an empty reply (no money) falls to the message below.
				String detailInfo = String.format(this.getResources().getString(R.string.money), Float.valueOf(money));
				showDetailInfo(detailInfo);
			} else {
				String message = intent.getStringExtra("kResponseMsg");
				if (message == null || message.length() == 0) {
					message = this.getResources().getString(R.string.unknown_error);
				}
				this.showToast(message);
			}
		} else if (intent.getAction().equals("kCBFetchCardDiscountResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			if (ret.equals("0") || ret.equals("9")) {
				// "9" means "无折扣"
				String detailInfo = this.getResources().getString(R.string.NoDiscount) ;
				// On "0" the server's text replaces the NoDiscount default.
				if (ret.equals("0")) {
					detailInfo = intent.getStringExtra("kResponseObject");
				}
				this.showDetailInfo(detailInfo);
			} else {
				String message = intent.getStringExtra("kResponseMsg");
				if (message == null || message.length() == 0) {
					message = this.getResources().getString(R.string.unknown_error);
				}
				this.showToast(message);
			}
		} else if (intent.getAction().equals("kCBAddCardResponse")
				|| intent.getAction().equals("com.brinetor.wevip.kCBActiveUserCardResponse")
				|| intent.getAction().equals("kCBAddAndActiveCardResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			// A successful add, from manual entry or a scan, closes the activity.
			if (ret.equals("0")) {
				this.finish(); 
			} else {
				String message = intent.getStringExtra("kResponseMsg");
				this.showToast(message);
			}
		}
	}

	@Override
	public final void onPull(BNPullToRefreshListView listView) {
		// A header pull runs HeaderRefreshTask after 100 ms on the list's message queue.
		this.listView.postDelayed(new HeaderRefreshTask(this), 100);

	}
	
	@Override
	public final void onLoad(BNPullToRefreshListView listView) {
		// A footer pull runs FooterRefreshTask after 200 ms.
		this.listView.postDelayed(new FooterRefreshTask(this), 200);

	}
	
	public void onButtonClick(View v) {
		// Reloads the first page with an empty search key.
		requestCardList(0, "");
	}
	
	public void onBack(View v) {
		// On the home step this closes the activity. On a detail step it returns the navigation to
		// home and, after a 300 ms delay, runs ExpandToScreenTask every millisecond on a fresh
		// timer.
		if (step.equals("AddCardStepHome")) {
			this.hideKeyboard();
			this.finish();
		} else if (step.equals("AddCardStepBanding")
				|| step.equals("AddCardStepCreateNew")) {
			this.hideKeyboard();
			this.setNaviStep("AddCardStepHome");
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			timer.schedule(new ExpandToScreenTask(this), 300, 1);
		}
	}
	
	public void onAddCardButtonClick(View v) {
		// Submits the typed text for the selected company's product. On the card-number step it is
		// sent as the card number; on the amount step it is sent as the amount, with the other
		// slot null.
		TextView inputField = (TextView)detailLayout.findViewById(R.id.input_text_field);
		AddCardCompanyInfo company = companyList.getList().get(this.selectedIndex);
		if (step == "AddCardStepBanding") {
			this.submitCard(String.valueOf(company.getProductId()), inputField.getText().toString(), null);
		} else if (step == "AddCardStepCreateNew") {
			this.submitCard(String.valueOf(company.getProductId()), null, inputField.getText().toString());
		}
	}
	
	public void onNaviRight(View v) {
		// open the QR code scanner
		Intent scanIntent = new Intent(this, CaptureActivity.class);
        // Request code 1001 is the one onActivityResult checks for.
        startActivityForResult(scanIntent, 1001);
	}
	
	public final void setNaviStep(String step) {
		// The step is stored before the views are touched because the other handlers branch on
		// this field. The home step shows back_menu with a 7 dp left margin. The two detail steps
		// show navi_back with a 16 dp margin and their own title. The scan button is set up the
		// same way for every step.
		this.step = step;
		Button backButton = (Button)this.findViewById(R.id.navi_back);
		Button scanButton = (Button)this.findViewById(R.id.navi_right);
		TextView titleView = (TextView)this.findViewById(R.id.navi_title);
		if (step.equals("AddCardStepHome")) {
			titleView.setText(R.string.add_card_title);
			backButton.setBackgroundResource(R.drawable.back_menu);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)backButton.getLayoutParams();
			params.setMargins(dpToPx(7.f), 0, 0, 0);
			backButton.setLayoutParams(params);
		} else if (step.equals("AddCardStepBanding") || step.equals("AddCardStepCreateNew")) {
			if (step.equals("AddCardStepBanding")) {
				titleView.setText(R.string.banding_card_title);
			} else if (step.equals("AddCardStepCreateNew")) {
				titleView.setText(R.string.create_new_card_title);
			}
			backButton.setBackgroundResource(R.drawable.navi_back);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)backButton.getLayoutParams();
			params.setMargins(dpToPx(16.f), 0, 0, 0);
			backButton.setLayoutParams(params);
		}
		
		scanButton.setBackgroundResource(R.drawable.navi_right_scan);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)scanButton.getLayoutParams();
		params.setMargins(0, 0, dpToPx(12), dpToPx(1));
		scanButton.setLayoutParams(params);
		
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.companyAdapter != null) {
			ListItem item = companyAdapter.getItem(position);

			int viewType = item.viewType;
			// Only rows whose viewType is 3 react. For those, item.index is the index into
			// companyAdapter.companies.
			if (viewType == 3) {
				AddCardCompanyInfo company = this.companyAdapter.companies.get(item.index);
				// A company whose isSigned is null or false only gets a toast; the selection stays
				// as it was.
				if (company.getIsSigned() == null || !company.getIsSigned()) {
					showToast(R.string.negotiations);
					return;
				} else {
					// Tapping the selected row again clears it: tapping index 2 twice gives 2,
					// then -1.
					if (this.selectedIndex == item.index) {
						this.selectedIndex = -1;
					} else {
						this.selectedIndex = item.index;
					}
					companyAdapter.notifyDataSetChanged();
				}
			} else {
				return;
			}
		}
	}
}
