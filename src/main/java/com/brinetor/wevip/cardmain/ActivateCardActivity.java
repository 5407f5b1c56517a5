package com.brinetor.wevip.cardmain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.request.OperateCardRequest;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.zxing.CaptureActivity;

import java.util.Timer;

/**
 * 卡激活
 * 
 */
public class ActivateCardActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These three are package-private because the keyboard task, editor listener and text watcher
	 * read them directly.
	 */
	EditText authCodeEdit;
	ImageView logoView;
	Button nextButton;
	private Button backButton;
	private TextView companyName;
	private InsertCardInfo cardInfo;
	
	// 延迟弹出输入框的软键盘
	private Timer inputTimer;

	/**
	 * cardInfo must be non-null. onCreate dereferences it without a check.
	 */
	public static void start(Context context, InsertCardInfo cardInfo) {
		Intent intent = new Intent();
		intent.setClass(context, ActivateCardActivity.class);
		intent.putExtra(AppConstants.keyInsertCardInfo, cardInfo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_card_layout);

		companyName = (TextView) findViewById(R.id.company_name);
		logoView = (ImageView) findViewById(R.id.company_logo);
		companyName.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		authCodeEdit = (EditText) findViewById(R.id.edit);
		
		// The keyboard request runs 300 ms later on the Timer's own thread, not the UI thread.
		inputTimer = new Timer();
		inputTimer.schedule(new ShowKeyboardTask(this), 300);
		authCodeEdit.setOnEditorActionListener(new ActivateEditorListener(this));
		authCodeEdit.addTextChangedListener(new CardNumberWatcher(this));

		// Read after the listeners are attached. A missing extra fails at getCompanyName below.
		cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.keyInsertCardInfo);

		companyName.setText(cardInfo.getCompanyName());

		if (cardInfo.getLogoUrl() != null && !"".equals(cardInfo.getLogoUrl())) {
			// Whatever load returns now is sized and shown. ActivateLogoCallback repeats the
			// sizing if a bitmap arrives later.
			Bitmap bitmap = ImageLoader.getInstance().load(cardInfo.getLogoUrl(), new ActivateLogoCallback(this));
			fitLogo(bitmap, logoView);
			logoView.setImageBitmap(bitmap);
		}
		
	}

	/**
	 * Fits the logo to an 86x40 box, keeping aspect ratio. A 50x100 image becomes 20x40. A 200x100
	 * image becomes 86x43, so wide images can exceed 40. The logo's parent must be a LinearLayout
	 * for the cast.
	 */
	static void fitLogo(Bitmap bitmap, ImageView logo) {
		if (bitmap != null) {
			float width = 86f, height = 40f;
			if (bitmap.getHeight() >= bitmap.getWidth())
				width = bitmap.getWidth() / 1.0f / bitmap.getHeight() * height;
			else {
				height = bitmap.getHeight() / 1.0f / bitmap.getWidth() * width;
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logo.getLayoutParams();

			params.width = (int) width;
			params.height = (int) height;
			logo.setLayoutParams(params);
		}
	}

	@Override
	protected void onDestroy() {
		if (inputTimer != null) {
			inputTimer.cancel();
			inputTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_next:
			submitAuthCode();
			break;
		default:
			break;
		}
	}

	/**
	 * Task 31 gets the card id and the typed code. The third slot stays null, and empty input is
	 * still sent.
	 */
	final void submitAuthCode() {
		HttpRequest request = HttpTaskFactory.getInstance().createTask(31);
		String[] data = new String[3];
		data[0] = cardInfo.getCardID();
		data[1] = authCodeEdit.getText().toString();
		request.setData(data);

		showProgressDialog();
		HttpTaskFactory.execute(request);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public final void handleBroadcast(Intent intent) {
		// Only the activation response is handled. A return code of "0" means success and goes
		// home with the back stack cleared. Any other code shows the server message.
		if (intent.getAction().equals("com.brinetor.wevip.kCBActiveUserCardResponse")) {
			this.dismissProgressDialog();
			String retCode = intent.getStringExtra("kResponseRet");
			if (retCode.equals("0")) 
				HomeActivity.launchClearTop(this);
			else {
				String msg = intent.getStringExtra("kResponseMsg");
				this.showToast(msg);
				DebugLog.logError("CardActivateRequest: ", msg);
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBActiveUserCardResponse");
	}

	/**
	 * Request code 1001 must match the check in onActivityResult.
	 */
	public void onNaviRight(View view) {
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivityForResult(intent, 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("QRCodeScanResult");
			DebugLog.logError("=======[AddCardActivity_Java]=======", "QRCodeScanResult: " + scanResult);

			if (scanResult != null && scanResult.length() >= 0) {
				// The limit -1 keeps trailing empty fields, so "a_b_CODE_d_" still counts 5 parts.
				// The third field is the auth code.
				String[] fields = scanResult.split("_", -1);
				if (fields != null && fields.length >= 5) {
					String authCode = fields[2];
					authCodeEdit.setText(authCode);
					// A scanned code is submitted at once with the same task 31, without pressing
					// next.
					OperateCardRequest request = (OperateCardRequest) HttpTaskFactory.getInstance().createTask(31);
					String[] params = new String[3];
					params[0] = cardInfo.getCardID();
					params[1] = authCode;
					request.setData(params);
					showProgressDialog();
					HttpTaskFactory.execute(request);
				} else {
					showToast(R.string.qrcode_format_error);
				}
			}
		}
		// Called for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
