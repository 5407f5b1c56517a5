package com.brinetor.wevip.cardmain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.main.HomeActivity;

/**
 * 卡激活
 * 
 */
public class CardActivateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The four boxes mirror inputDigits, which is created on the first keypad press.
	 */
	private EditText digit1;
	private EditText digit2;
	private EditText digit3;
	private EditText digit4;
	ImageView logoView;
	private TextView detailDesc;
	private InsertCardInfo cardInfo;
	private StringBuilder inputDigits;

	public static void start(Context context, InsertCardInfo cardInfo) {
		Intent intent = new Intent(context, CardActivateActivity.class);
		intent.putExtra(AppConstants.keyInsertCardInfo, cardInfo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_activate_layout);

		digit1 = (EditText) findViewById(R.id.edit1);
		digit2 = (EditText) findViewById(R.id.edit2);
		digit3 = (EditText) findViewById(R.id.edit3);
		digit4 = (EditText) findViewById(R.id.edit4);
		detailDesc = (TextView) findViewById(R.id.activate_detail_desc);
		logoView = (ImageView) findViewById(R.id.company_logo);
		findViewById(R.id.btn0).setOnClickListener(this);
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		findViewById(R.id.btn3).setOnClickListener(this);
		findViewById(R.id.btn4).setOnClickListener(this);
		findViewById(R.id.btn5).setOnClickListener(this);
		findViewById(R.id.btn6).setOnClickListener(this);
		findViewById(R.id.btn7).setOnClickListener(this);
		findViewById(R.id.btn8).setOnClickListener(this);
		findViewById(R.id.btn9).setOnClickListener(this);
		findViewById(R.id.btn0).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);

		cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.keyInsertCardInfo);

		if (cardInfo.getLogoUrl() != null && !"".equals(cardInfo.getLogoUrl())) {
			Bitmap bitmap = ImageLoader.getInstance().load(cardInfo.getLogoUrl(), new CardActivateLogoCallback(this));
			fitLogo(bitmap, logoView);
			logoView.setImageBitmap(bitmap);
		}
		detailDesc.setText(cardInfo.getCompanyName());
	}
	
	/**
	 * Same fitting as ActivateCardActivity but in an 80x40 box. A 30x60 image becomes 20x40; a
	 * 160x100 image becomes 80x50.
	 */
	static void fitLogo(Bitmap bitmap, ImageView logo) {
		if(bitmap != null) {
			float width = 80f, height = 40f;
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn0: {
			appendDigit(0);
			break;
		}

		case R.id.btn1: {
			appendDigit(1);
			break;
		}

		case R.id.btn2: {
			appendDigit(2);
			break;
		}
		case R.id.btn3: {
			appendDigit(3);
			break;
		}
		case R.id.btn4: {
			appendDigit(4);
			break;
		}
		case R.id.btn5: {
			appendDigit(5);
			break;
		}
		case R.id.btn6: {
			appendDigit(6);
			break;
		}
		case R.id.btn7: {
			appendDigit(7);
			break;
		}
		case R.id.btn8: {
			appendDigit(8);
			break;
		}
		case R.id.btn9: {
			appendDigit(9);
			break;
		}
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_delete:
			// 只有删掉最后一位或尚未输入时才清空全部输入框
			if (inputDigits != null) {
				// For lengths 2 to 4, only the last digit and its box are removed. Length 1
				// removes the digit and falls through to clear every box.
				if (inputDigits.length() == 1) {
					inputDigits.deleteCharAt(0);
					digit1.setText("");
				} else if (inputDigits.length() == 2) {
					inputDigits.deleteCharAt(1);
					digit2.setText("");
					break;
				} else if (inputDigits.length() == 3) {
					inputDigits.deleteCharAt(2);
					digit3.setText("");
					break;
				} else if (inputDigits.length() == 4) {
					inputDigits.deleteCharAt(3);
					digit4.setText("");
					break;
				} else {
					// The builder exists but is empty, so nothing changes.
					break;
				}
			}
			clearDigits();
			break;
		default:
			break;
		}

	}

	private void clearDigits() {
		digit1.setText("");
		digit2.setText("");
		digit3.setText("");
		digit4.setText("");
	}

	/**
	 * The first press clears the boxes of any layout text. The fourth digit submits immediately,
	 * and later presses are ignored until delete. After a failed response the four digits stay, so
	 * the user must delete before trying again.
	 */
	private void appendDigit(int digit) {
		if (inputDigits == null) {
			inputDigits = new StringBuilder();
			clearDigits();
		}
		if (inputDigits.length() < 4) {
			inputDigits.append(digit);
			if (inputDigits.length() == 1) {
				// Each branch rewrites every earlier box too, so the boxes always match the
				// builder.
				digit1.setText(String.valueOf(inputDigits.charAt(0)));
			} else if (inputDigits.length() == 2) {
				digit1.setText(String.valueOf(inputDigits.charAt(0)));
				digit2.setText(String.valueOf(inputDigits.charAt(1)));
			} else if (inputDigits.length() == 3) {
				digit1.setText(String.valueOf(inputDigits.charAt(0)));
				digit2.setText(String.valueOf(inputDigits.charAt(1)));
				digit3.setText(String.valueOf(inputDigits.charAt(2)));
			} else if (inputDigits.length() == 4) {
				digit1.setText(String.valueOf(inputDigits.charAt(0)));
				digit2.setText(String.valueOf(inputDigits.charAt(1)));
				digit3.setText(String.valueOf(inputDigits.charAt(2)));
				digit4.setText(String.valueOf(inputDigits.charAt(3)));
				
				// For example, pressing 1, 2, 3, 4 sends "1234" as the second value; the third
				// value stays null.
				HttpRequest request = HttpTaskFactory.getInstance().createTask(31);
				String[] data = new String[3];
				data[0] = cardInfo.getCardID();
				data[1] = inputDigits.toString();
				request.setData(data);

				showProgressDialog();
				HttpTaskFactory.execute(request);
			}
		}
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public final void handleBroadcast(Intent intent) {
		// Only activation responses are acted on. The auth-code action registered below also
		// arrives here but is ignored.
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
		filter.addAction("com.brinetor.wevip.kCBAuthCodeResponse");
		filter.addAction("com.brinetor.wevip.kCBActiveUserCardResponse");
	}

}
