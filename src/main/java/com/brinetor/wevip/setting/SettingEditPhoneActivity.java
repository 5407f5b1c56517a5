/*
 * Changes the phone number in two stages within one activity. First request 64 checks the current
 * password; on a 0 reply the layout is swapped for a phone-entry screen. An 11-character number is
 * then sent with request 44 and the value "2", and a 0 reply opens VerifCodeActivity for that
 * number with the same "2". The back button on the phone stage returns to the password stage
 * through onClick, while onBack closes the screen. Each stage uses a Timer to show the keyboard
 * 300 ms after it appears.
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

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.login.VerifCodeActivity;

import java.util.Timer;

public class SettingEditPhoneActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private CustomerInfo customerInfo;
	EditText pwdInput;
	EditText phoneInput;
	Button nextButton1;
	Button nextButton2;
	private TextView phoneTitleView;
	/**
	 * Holds only the latest keyboard timer; each stage cancels the previous one, and onDestroy
	 * cancels the last.
	 */
	Timer focusTimer = null;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showPasswordStep();
	}

	@Override
	protected void onDestroy() {
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		super.onDestroy();
	}

	private void showPasswordStep() {
		setContentView(R.layout.setting_change_pwd2);
		customerInfo = DataCache.getCurrentUser();
		titleView = (TextView) findViewById(R.id.payment_title);
		// Reuses the step-2 password layout with its title changed to ask for the current
		// password.
		titleView.setText(getResources().getText(R.string.please_input_current_pwd));
		pwdInput = (EditText) findViewById(R.id.edit_pwd);
		nextButton1 = (Button) findViewById(R.id.next_step2);
		pwdInput.requestFocus();
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		focusTimer = new Timer();
		focusTimer.schedule(new EditPhoneShowKeyboardTask(this), 300);
        pwdInput.setOnEditorActionListener(new EditPhoneStep2EditorListener(this));
        pwdInput.addTextChangedListener(new EditPhoneTextWatcher(this));
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBCheckOldPasswordResponse");  // 验证原密码
		filter.addAction("com.brinetor.wevip.kCBFetchChildNumResponse"); // 获取验证码
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if(intent.getAction().equals("com.brinetor.wevip.kCBCheckOldPasswordResponse")){
			dismissProgressDialog();
			if(intent.getStringExtra("kResponseRet").equals("0")){
				
				// The phone stage replaces the whole content view, so pwdInput and nextButton1 now
				// refer to views that are no longer shown.
				setContentView(R.layout.regist_login_layout);
				phoneTitleView = (TextView) findViewById(R.id.phonenum);
				phoneTitleView.setText(getResources().getText(R.string.please_input_new_phone_num));
				phoneInput = (EditText) findViewById(R.id.edit);
				nextButton2 = (Button) findViewById(R.id.btn_next);
				nextButton2.setOnClickListener(v -> onNextStep1(v));
				backButton = (Button) findViewById(R.id.btn_back);
				// This activity's onClick handles the back button by rebuilding the password
				// stage.
				backButton.setOnClickListener(this);
				phoneInput.requestFocus();
				if (focusTimer != null) {
					focusTimer.cancel();
				}
				focusTimer = new Timer();
				focusTimer.schedule(new EditPhoneShowPhoneKeyboardTask(this), 300);
				phoneInput.setOnEditorActionListener(new EditPhoneStep1EditorListener(this));
				phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
				
				
			}else{
				showToast(intent.getStringExtra("kResponseMsg"));
			}
			
		}else if(intent.getAction().equals("com.brinetor.wevip.kCBFetchChildNumResponse")){
			dismissProgressDialog();
			if(intent.getStringExtra("kResponseRet").equals("0")){
				// The typed number is passed on with the same "2" that the request was sent with.
				VerifCodeActivity.startVerify(this, phoneInput.getText().toString(), "2");
			}else{
				String error = intent.getStringExtra("kResponseMsg");
				showToast(error);
				DebugLog.logError("EditPassWordRequest: ", error);
			}
			
		}
	}

	public static void start(Context from) {
		Intent intent = new Intent(from, SettingEditPhoneActivity.class);
		from.startActivity(intent);
	}

	public void onBack(View view) {
		this.finish();
	}

	public void onNextStep1(View view) {
		String phone = phoneInput.getText().toString().trim();
		// Exactly 11 characters are required after trimming; a 10-character entry, for example,
		// shows phone_invalid and sends nothing.
		if(phone.length() != 11){
			showToast(R.string.phone_invalid);
			return;
		}
		// The number is checked before the network, so a bad number gets its own message.
		if(!WVApplication.getInstance().isNetworkAvailable()){
    	 	showToast(R.string.please_check_netwrok);
    	 	return;
		}

        HttpRequest request = HttpTaskFactory.getInstance().createTask(44);
        request.setParams(new String[] { phone, "2" });
        HttpTaskFactory.getInstance().execute(request);
        // The dialog is shown after execute; the reply handler dismisses it whatever the result.
        showProgressDialog();
	}

	public void onNextStep2(View view) {
		String password = pwdInput.getText().toString().trim();
		// At least six characters after trimming are required; shorter input only shows a toast.
		if(password.length() >= 6){

			HttpRequest request = null;

			showProgressDialog();
			request = HttpTaskFactory.getInstance().createTask(64);
			request.setParams(new String[] { password });
			HttpTaskFactory.getInstance().execute(request);
		}else{

			showToast(R.string.pwd_must_6);
		}

	}
	
	

	
	

	@Override
	public void onClick(View v) {
		// Rebuilds the password stage from scratch, so the password must be checked again before a
		// new number can be entered.
		showPasswordStep();
		
	}



}
