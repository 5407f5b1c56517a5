/*
 * Collects an identity card number for a password reset, sends it with the account as task 62, and
 * waits for broadcast replies. A successful card-number check starts task 44, and a successful
 * child-number response opens VerifCodeActivity with the account, "1", the card number and an
 * empty answer string. Failures only show the server message, and the page stays open.
 */
package com.brinetor.wevip.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

/**
 * <p>
 * 忘记密码后，输入身份证号的重置
 * </p>
 */
public class InputCardNoActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText cardNoEdit;
	private String account;

	public static void start(Context context, String account) {
		Intent intent = new Intent();
		intent.setClass(context, InputCardNoActivity.class);
		intent.putExtra(AppConstants.keyPhoneNum, account);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_input_cardno);
		// The next and back buttons share this activity's onClick, which switches on the view id.
		findViewById(R.id.btn_input_cardno_next).setOnClickListener(this);
		cardNoEdit =(EditText) findViewById(R.id.cardno);
		cardNoEdit.requestFocus();
		findViewById(R.id.btn_cardno_back).setOnClickListener(this);
		account = getIntent().getStringExtra(AppConstants.keyPhoneNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cardno_back:
			finish();
			break;
		case R.id.btn_input_cardno_next:
			// The card number is sent as typed, with no local check, so empty text is also
			// submitted.
			HttpRequest task = HttpTaskFactory.getInstance().createTask(
					62);
			task.setData(account,
					cardNoEdit.getText().toString());
			showProgressDialog();
			HttpTaskFactory.getInstance().execute(task);
			break;
			
		}
	}

	// 使用框架时，注册响应的广播action即可
	@Override
	public final void registerFilters(IntentFilter intentFilter) {
		intentFilter.addAction("com.brinetor.wevip.kCBFetchChildNumResponse");
		intentFilter.addAction("com.brinetor.wevip.kCBCheckCardNumberResponse");
	}

	// 在此处处理请求结果
	@Override
	public final void handleBroadcast(Intent intent) {
		dismissProgressDialog();
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchChildNumResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			if (ret.equals("0")) {
				// The card number is read from the edit again when the response arrives, so it
				// reflects the field's current content.
				VerifCodeActivity.startVerify(
						InputCardNoActivity.this, account, "1",
						cardNoEdit.getText().toString(), "");
			} else {
				String errorMsg = intent
						.getStringExtra("kResponseMsg");
				showToast(errorMsg);
			}
		}else if(intent.getAction().equals("com.brinetor.wevip.kCBCheckCardNumberResponse")){
			String ret = intent.getStringExtra("kResponseRet");
			if(ret.equals("0")){
				HttpRequest task = HttpTaskFactory.getInstance().createTask(
						44);
				// The progress dialog is shown again because handleBroadcast dismissed it at the
				// top.
				task.setData(account, "1");
				showProgressDialog();
				HttpTaskFactory.getInstance().execute(task);
			}else{
				String errorMsg = intent
						.getStringExtra("kResponseMsg");
				showToast(errorMsg);
			}
		}
	}
}
