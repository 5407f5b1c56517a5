/*
 * Forgotten-password menu for one account, whose phone number arrives in the keyPhoneNum extra set
 * by startForgetPwd. The user either goes to InputCardNoActivity or requests a security question
 * with task 37. The question comes back as a broadcast and is passed to AnswerQuestionActivity
 * together with the account.
 */
package com.brinetor.wevip.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

public class SettingForgetPwdActivity extends BaseActivity implements View.OnClickListener{
	private String account;
	@Override
	public final void handleBroadcast(Intent intent)
	{
		dismissProgressDialog();
		// Any registered broadcast first closes the progress dialog; only the question response is
		// acted on.
		if (intent.getAction().equals("com.brinetor.wevip.kCBGetQuestionResponse"))
		{
			if (intent.getStringExtra("kResponseRet")
					.equals("0"))
			{
				// On success, kResponseMsg holds the question text rather than an error message.
				String question = intent.getStringExtra("kResponseMsg");
				AnswerQuestionActivity.start(this, account, question);
			}
			else
			{
				String msg = intent.getStringExtra("kResponseMsg");
				System.out.println("error: " + msg);
				showToast(msg);
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter)
	{
		filter.addAction("com.brinetor.wevip.kCBGetQuestionResponse");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.answer_question:
			// The dialog is shown before the request runs, and handleBroadcast closes it when the
			// response arrives.
			HttpRequest task = HttpTaskFactory.getInstance().createTask(37);
			task.setParams(new String[] { account });
			showProgressDialog();
			HttpTaskFactory.getInstance().execute(task);
			break;
		case R.id.input_cardno:
			InputCardNoActivity.start(this, account);
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		findViewById(R.id.input_cardno).setOnClickListener(this);
		findViewById(R.id.answer_question).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		account = getIntent().getStringExtra(AppConstants.keyPhoneNum);
	}
	
	public static void startForgetPwd(Context context, String phoneNum) {
		Intent intent = new Intent();
		intent.setClass(context, SettingForgetPwdActivity.class);
		intent.putExtra(AppConstants.keyPhoneNum, phoneNum);
		context.startActivity(intent);
	}
}
