/*
 * First step of resetting the gesture lock. The user enters the account password, request 64
 * checks it, and a 0 reply opens GestureUnlockActivity with the kGestureUnlockReset key. This
 * screen stays open underneath and finishes only when the kCBChangeGestureSucceed broadcast
 * arrives. Input events on the password field are handled by ChangeGestureEditorListener and
 * ChangeGestureTextWatcher.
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
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.widget.GestureUnlockActivity;

public class SettingChangeGestureActivity extends BaseActivity {

	private CustomerInfo customerInfo;
	private TextView phoneView;
	EditText passwordInput;
	Button nextButton;
	
	public static void start(Context from){
		Intent intent = new Intent(from, SettingChangeGestureActivity.class);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_change_pwd1);
		customerInfo = DataCache.getCurrentUser();
		passwordInput = (EditText)findViewById(R.id.edit_pwd);
		passwordInput.requestFocus();
		nextButton = (Button)findViewById(R.id.next_step1);
		
		passwordInput.setOnEditorActionListener(new ChangeGestureEditorListener(this));
		passwordInput.addTextChangedListener(new ChangeGestureTextWatcher(this));
		
		phoneView = (TextView)findViewById(R.id.login_phone);
		// Masks the phone as its first three characters, four asterisks, then everything from
		// index 7; 13812345678 becomes 138****5678.
		phoneView.setText(customerInfo.getPhone().substring(0, 3) + "****" + customerInfo.getPhone().substring(7));
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBCheckOldPasswordResponse");
		filter.addAction("com.brinetor.wevip.kCBChangeGestureSucceed");
	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if(intent.getAction().equals("com.brinetor.wevip.kCBCheckOldPasswordResponse")){
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			if(ret.equals("0")){
				// This activity stays on the stack; it closes itself when kCBChangeGestureSucceed
				// arrives.
				GestureUnlockActivity.start(SettingChangeGestureActivity.this, "kGestureUnlockReset", false);
			}else{
				String error = intent.getStringExtra("kResponseMsg");
				System.out.println("error: " + error);
				showToast(error);
			}
		}else if(intent.getAction().equals("com.brinetor.wevip.kCBChangeGestureSucceed")){
			// Closes this screen once the gesture has been changed.
			finish();
			
		}
	}
	
	public void onBack(View view) {
		finish();
	}

	public void onNextStep1(View view) {
		HttpRequest request = null;
		// The trimmed password is sent as entered, and the progress dialog stays up until
		// handleBroadcast processes the check reply.
		String password = passwordInput.getText().toString().trim();
		showProgressDialog();
		request = HttpTaskFactory.getInstance().createTask(64);
		request.setParams(new String[] { password });
		HttpTaskFactory.getInstance().execute(request);
	}


}
