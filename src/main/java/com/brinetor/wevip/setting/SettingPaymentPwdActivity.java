/*
 * Walks the user through setting or changing the payment password on up to three screens, which
 * are swapped with setContentView on a single activity. Mode 1 starts at step 1, where the current
 * password is checked on the server; any other mode starts at step 2. Step 2 takes a numeric new
 * password of six or more characters, step 3 must repeat it, and then the edit request is sent.
 * Server replies arrive as broadcasts in handleBroadcast, which moves on to step 2 or finishes,
 * and goBack follows currentStep for back navigation.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;

import java.util.Timer;

public class SettingPaymentPwdActivity extends BaseActivity implements View.OnClickListener {
	/** 为 1 时先验证当前支付密码*/
	private int mode;
	/**
	 * Static, so it is shared by all instances and outlives each one; every show path sets it
	 * before goBack reads it.
	 */
	private static int currentStep = 1;
	/** 保存输入的当前支付密码*/
	private String currentPwd = "";
	/** 保存第一次输入的新支付密码*/
	private String newPwd = "";
	
	
	private TextView currentPwdTitle;
	private TextView titleText;
	

	EditText pwdInput1;
	EditText pwdInput2;
	EditText pwdInput3;
	
	Button nextButton1;
	Button nextButton2;
	Button nextButton3;
	
	private TextView phoneText;
	
	/**
	 * A single Timer is kept so that a pending keyboard task can be cancelled when a step is
	 * re-shown or the activity is destroyed.
	 */
	private Timer timer;
	
	private CustomerInfo customerInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customerInfo = DataCache.getCurrentUser();
		mode = getIntent().getIntExtra(AppConstants.keyKey, 0);
		if (mode == 1) {
			showStep1();
		}else {
			showStep2();
		}
	}
	

	private void showStep1() {
		setContentView(R.layout.setting_change_pwd1);
		currentStep = 1;
		currentPwdTitle = (TextView) findViewById(R.id.current_payment_pwd);
		currentPwdTitle.setText(getResources().getText(R.string.current_payment_pwd));
		
		phoneText = (TextView) findViewById(R.id.login_phone);
		// Keeps the first three characters and everything from index 7 on, so 13812345678 becomes
		// 138****5678; substring throws if the phone has fewer than seven characters.
		phoneText.setText(customerInfo.getPhone().substring(0, 3) + "****" + customerInfo.getPhone().substring(7));
		
        pwdInput1 = (EditText) findViewById(R.id.edit_pwd);
		nextButton1 = (Button) findViewById(R.id.next_step1);
		
		// Cancelling the previous timer stops a keyboard task from an earlier showing from firing
		// after this one.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this), 300);
		pwdInput1.setOnEditorActionListener(new NextStep1EditorListener(this));
		pwdInput1.addTextChangedListener(new PwdTextWatcher(this));
	}


	public static void start(Context context, int mode) {
		Intent intent = new Intent();
		intent.setClass(context, SettingPaymentPwdActivity.class);
		intent.putExtra(AppConstants.keyKey, mode);
		context.startActivity(intent);
	}
	
	public void onNextStep1(View view) {

		// The trimmed text is kept in currentPwd and sent for checking only when it has six or
		// more characters; step 1 does not check for digits.
		currentPwd = pwdInput1.getText().toString().trim();
		if (currentPwd.length() >= 6) {
			checkPassword(currentPwd);
		} else {
			showToast(R.string.pwd_must_6);
		}
		
	}
	
	private void showStep2() {
		
		setContentView(R.layout.setting_change_pwd2);
		
        pwdInput2 = (EditText) findViewById(R.id.edit_pwd);
        
        titleText = (TextView) findViewById(R.id.payment_title);
        titleText.setText(getResources().getText(R.string.payment_pwd));
        
		pwdInput2.requestFocus();
		nextButton2 = (Button) findViewById(R.id.next_step2);
		
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new ShowKeyboardStep2Task(this), 300);
		pwdInput2.setOnEditorActionListener(new PaymentPwdStep2EditorListener(this));
		pwdInput2.addTextChangedListener(new PaymentPwdFirstTextWatcher(this));
		
		phoneText = (TextView) findViewById(R.id.login_phone);
		phoneText.setText(customerInfo.getPhone().substring(0, 3) + "****" + customerInfo.getPhone().substring(7));
		
		// Reached from onCreate, from a successful check and from back on step 3. Clearing
		// newPwd drops any earlier step 2 entry.
		currentStep = 2;
		newPwd = "";
	}
	
	public void onNextStep2(View view) {

		String pwd = pwdInput2.getText().toString().trim();
		// The pattern also accepts an empty string, so empty input is caught by the length check
		// instead.
		if (!pwd.matches("^[0-9]*$")) {
			showToast("支付密码只能是数字");
		}else {
			// For example, "12345" stops here with pwd_must_6, while "123456" moves on to step 3.
			if (pwd.length() >= 6) {
				newPwd = pwd;
				
				// Step 3 keeps newPwd from step 2. Only focus is requested here, with no
				// timed keyboard task.
				setContentView(R.layout.setting_change_pwd3);
				
				nextButton3 = (Button) findViewById(R.id.next_step3);
				
				pwdInput3 = (EditText) findViewById(R.id.edit_pwd);
				pwdInput3.requestFocus();
				pwdInput3.setOnEditorActionListener(new PaymentPwdStep3EditorListener(this));
				pwdInput3.addTextChangedListener(new PaymentPwdSecondTextWatcher(this));
				
				
				phoneText = (TextView) findViewById(R.id.login_phone);
				phoneText.setText(customerInfo.getPhone().substring(0, 3) + "****" + customerInfo.getPhone().substring(7));
				// currentStep becomes 3 only after step 3's views are bound, so goBack from here
				// returns to step 2.
				currentStep = 3;
			} else {
				showToast(R.string.pwd_must_6);
			}
		}
		
	}
	
	public void onNextStep3(View view) {
		
		String pwd = pwdInput3.getText().toString().trim();
		// No digit check here; equality with newPwd, which already passed that check, is enough.
		if (pwd.length() >= 6) {
			if (pwd.equals(newPwd)) {
				editPwd(newPwd);
			} else {
				showToast(R.string.pwd_must_same);
			}
		} else {
			showToast(R.string.pwd_must_6);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	
	public void onBack(View view) {
		goBack();
	}
	
	
	@Override
	public void onBackPressed() {
		goBack();
	}
	
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Step 1 exists only in mode 1, so in other modes step 2 is the first screen and back there
	 * finishes. In mode 1, back from step 3 shows step 2, which clears newPwd, and back again
	 * shows step 1.
	 */
	private void goBack() {
		if (mode == 1) {
			if (currentStep == 1) {
				finish();
			}else if (currentStep == 2) {
				showStep1();
			}else if (currentStep == 3) {
				showStep2();
			}
		}else {
			if (currentStep == 2) {
				finish();
			}else if (currentStep == 3) {
				showStep2();
			}
		}
	}
	
	private void checkPassword(String pwd) {
		showProgressDialog();
		HttpRequest request = HttpTaskFactory.getInstance().createTask(64);
		request.setParams(new String[] { pwd });
		HttpTaskFactory.getInstance().execute(request);
	}
	
	private void editPwd(String confirmPwd) {
		showProgressDialog();
		HttpRequest request = HttpTaskFactory.getInstance().createTask(51);
		request.setParams(new String[] { confirmPwd });
		HttpTaskFactory.getInstance().execute(request);
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		// For both responses, only "0" in kResponseRet counts as success.
		if (intent.getAction()
				.equals("com.brinetor.wevip.kCBCheckOldPasswordResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			// A correct current password moves on to step 2. Otherwise the user stays on step 1
			// with a fixed error toast, and the server message is only logged.
			if (ret.equals("0")) {
				showStep2();
			}else {
				String errorMsg = intent.getStringExtra("kResponseMsg");
				showToast("输入的密码错误");
				DebugLog.logError("LoginResponse: ", errorMsg);
			}
		}else if (intent.getAction()
				.equals("com.brinetor.wevip.kCBEditPaymentPwdResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			// The cached user is marked as having a pay password before the screen closes, so
			// later reads of DataCache see it.
			if (ret.equals("0")) {
				customerInfo.setHas_pay_password("1");
				DataCache.setCurrentUser(customerInfo);
				finish();
			}else {
				String errorMsg = intent.getStringExtra("kResponseMsg");
				showToast(errorMsg);
				DebugLog.logError("EditPaymentPwdRequest: ", errorMsg);
			}
		}
		
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBCheckOldPasswordResponse");
		filter.addAction("com.brinetor.wevip.kCBEditPaymentPwdResponse");
	}

}
