/*
 * Three-step password change that swaps layouts within one activity. Step 1 checks the old
 * password with request 64, step 2 takes a new one, and step 3 asks for it again, then sends old
 * and new with request 18. The step field records which layout is showing, so both onBack and the
 * back key move back one step. The old password is kept so that returning to step 1 refills it.
 * Each step attaches its own editor listener and text watcher to the field it has just inflated.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;

import java.util.Timer;

public class SettingChangePwdActivity extends BaseActivity implements View.OnClickListener {

	private CustomerInfo customerInfo;
	private Timer focusTimer;
	/**
	 * Which layout is on screen, 1 to 3; goBack reads it to choose the previous step.
	 */
	private static int step = 1;
	/**
	 * Kept across steps: step 1 refills its field from it, and the final request sends it.
	 */
	private String oldPassword = "";
	private String newPassword = "";
	EditText pwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	Button nextButton1;
	Button nextButton2;
	Button nextButton3;
	private TextView phoneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		customerInfo = DataCache.getCurrentUser();
		showStep1();
	}

	private void showStep1() {
		setContentView(R.layout.setting_change_pwd1);
		step = 1;
		phoneView = (TextView) findViewById(R.id.login_phone);
		phoneView.setText(customerInfo.getPhone().substring(0, 3) + "****" + customerInfo.getPhone().substring(7));
		pwdInput = (EditText) findViewById(R.id.edit_pwd);
		// setContentView has just created a new, empty field, so it is refilled when coming back
		// from step 2.
		if(!TextUtils.isEmpty(oldPassword)){
			pwdInput.setText(oldPassword);
		}
		nextButton1 = (Button) findViewById(R.id.next_step1);
		pwdInput.requestFocus();
		// The earlier timer is cancelled before a new one is made, so returning to step 1 leaves
		// only one keyboard task pending on this field.
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		focusTimer = new Timer();
		// ChangePwdShowKeyboardTask runs 300 ms later on the timer's own thread.
		focusTimer.schedule(new ChangePwdShowKeyboardTask(this), 300);
		pwdInput.setOnEditorActionListener(new ChangePwdStep1EditorListener(this));
		pwdInput.addTextChangedListener(new ChangePwdFirstTextWatcher(this));
	}
	
	public static void start(Context from) {
		Intent intent = new Intent();
		intent.setClass(from, SettingChangePwdActivity.class);
		from.startActivity(intent);
	}

	private void showStep2() {
		setContentView(R.layout.setting_change_pwd2);
		newPwdInput = (EditText) findViewById(R.id.edit_pwd);
		newPwdInput.requestFocus();
		nextButton2 = (Button) findViewById(R.id.next_step2);
		newPwdInput.setOnEditorActionListener(new ChangePwdStep2EditorListener(this));
		newPwdInput.addTextChangedListener(new ChangePwdSecondTextWatcher(this));

		phoneView = (TextView) findViewById(R.id.login_phone);
		phoneView.setText(customerInfo.getPhone().substring(0, 3) + "****" + customerInfo.getPhone().substring(7));
		step = 2;
		// Reset each time step 2 is shown, including when backing out of step 3, so the
		// confirmation is always compared with a value entered on the current pass.
		newPassword = "";
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBCheckOldPasswordResponse");
		filter.addAction("com.brinetor.wevip.kCBEditPassWordResponse");
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if(intent.getAction().equals("com.brinetor.wevip.kCBCheckOldPasswordResponse")){
			dismissProgressDialog();
			// Only a 0 reply from the old-password check moves on to step 2; any other code stays
			// on step 1 and shows the server's message.
			if(intent.getStringExtra("kResponseRet").equals("0")){
				showStep2();
			}else{
				showToast(intent.getStringExtra("kResponseMsg"));
			}
			
		}else if(intent.getAction().equals("com.brinetor.wevip.kCBEditPassWordResponse")){
			dismissProgressDialog();
			if(intent.getStringExtra("kResponseRet").equals("0")){
				// A successful edit reply closes the screen.
				finish();
			}else{
				String error = intent.getStringExtra("kResponseMsg");
				showToast(error);
				DebugLog.logError("EditPassWordRequest: ", error);
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	public void onBack(View view) {

		goBack();

	}

	public void onNextStep1(View view) {
		this.oldPassword = pwdInput.getText().toString().trim();
		// At least six characters after trimming are required; shorter input shows a toast and
		// sends nothing.
		if(oldPassword.length() >= 6){
			HttpRequest request = null;

			showProgressDialog();
			request = HttpTaskFactory.getInstance().createTask(64);
			request.setParams(new String[] { oldPassword });
			HttpTaskFactory.getInstance().execute(request);
			
		}else{
			showToast(R.string.pwd_must_6);
		}
		
	}

	public void onNextStep2(View view) {
		String input = newPwdInput.getText().toString().trim();
		if(input.length() >= 6){
			newPassword = input;

			// Step 3's layout is built here once the new password is accepted, and step is set to
			// 3 only after its views are wired.
			setContentView(R.layout.setting_change_pwd3);
			confirmPwdInput = (EditText) findViewById(R.id.edit_pwd);
			confirmPwdInput.requestFocus();
			nextButton3 = (Button) findViewById(R.id.next_step3);
			confirmPwdInput.setOnEditorActionListener(new ChangePwdStep3EditorListener(this));
			confirmPwdInput.addTextChangedListener(new ChangePwdThirdTextWatcher(this));

			phoneView = (TextView) findViewById(R.id.login_phone);
			phoneView.setText(customerInfo.getPhone().substring(0, 3) + "****" + customerInfo.getPhone().substring(7));
			step = 3;
		}else{

			showToast(R.string.pwd_must_6);
		}

	}

	public void onNextStep3(View view) {
		String password = confirmPwdInput.getText().toString().trim();
		if(password.length() >= 6){
			// The confirmation must equal the stored new password exactly; for example, abc123
			// against abc124 shows pwd_must_same and nothing is sent.
			if(password.equals(newPassword)){
				showProgressDialog();
				HttpRequest request = HttpTaskFactory.getInstance().createTask(18);
				// The old password first, then the new one.
				request.setParams(new String[] { oldPassword, newPassword });
				HttpTaskFactory.getInstance().execute(request);
			}else{
				showToast(R.string.pwd_must_same);
			}
		}else{
			showToast(R.string.pwd_must_6);
		}
		

	}

	private void goBack() {
		// Step 1 closes the screen; steps 2 and 3 rebuild the previous layout, so each back press
		// moves back one step.
		if (step == 1) {
			finish();
		} else if (step == 2) {
			showStep1();
		} else if (step == 3) {
			showStep2();
		}
	}
	
	@Override
    public void onBackPressed() {
        goBack();
    }

	@Override
	protected void onDestroy() {
		// Discards any keyboard task still scheduled, so it cannot run after the activity is
		// destroyed.
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		super.onDestroy();
	}

}
