/*
 * Phone-number entry screen shared by the login and registration flows, with the flow chosen by an
 * isLogin intent extra. The next button or a keyboard Done action checks the number's length and
 * network access, sends one of two HTTP tasks and shows a progress dialog. The reply arrives as a
 * broadcast that handleBroadcast turns into the next screen or a toast. Registration continues to
 * VerifCodeActivity with type "0", and login continues to PasswordLoginActivity.
 */
package com.brinetor.wevip.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

import java.util.Timer;

public class RegistLoginActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Package-visible so the watcher, editor listener and ShowKeyboardTask in this package can
	 * reach the field and the button.
	 */
	EditText phoneInput;
	Button nextButton;
	/**
	 * True for login (check registration) and false for registration (request a code); onCreate
	 * reads it from the intent with a default of true.
	 */
	boolean isLogin = false;
	/**
	 * When true, backing out of the login flow reopens MainActivity first. startRegist(Context,
	 * boolean) never sets this extra, so onCreate's default of true applies there as well.
	 */
	private boolean returnToMain = false;
	private TextView titleView;
	Timer timer = null;
	
	@Override
	public final void handleBroadcast(Intent intent)
	{
		// The dialog is closed before the action is checked, so either response type ends the wait
		// whatever the outcome.
		dismissProgressDialog();
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchChildNumResponse"))
		{
			// A result of "0" means success; on failure kResponseMsg carries the text to show.
			// Each broadcast of these actions must carry kResponseRet, since equals is called on
			// it directly.
			if (intent.getStringExtra("kResponseRet")
					.equals("0"))
			{
				System.out.println("获取验证码成功");
				VerifCodeActivity.startVerify(currentActivity, phoneInput.getText()
						.toString(), "0");
			}
			else
			{
				String msg = intent.getStringExtra("kResponseMsg");
				System.out.println("error: " + msg);
				showToast(msg);
			}
		}else if (intent.getAction().equals("com.brinetor.wevip.kCBCheckPhoneRegisterResponse"))
		{
			if (intent.getStringExtra("kResponseRet")
					.equals("0"))
			{
				// Cancels the pending keyboard task before leaving for the password screen.
				if (timer != null)
				{
					timer.cancel();
				}
				PasswordLoginActivity.start(this, phoneInput.getText().toString());
			}
			else
			{
				String msg = intent.getStringExtra("kResponseMsg");
				showToast(msg);
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter)
	{
		filter.addAction("com.brinetor.wevip.kCBFetchChildNumResponse");
		filter.addAction("com.brinetor.wevip.kCBCheckPhoneRegisterResponse");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			// Example: when opened by LoginClickListener, isLogin is true and returnToMain falls
			// back to true, so back opens MainActivity and then finishes this screen.
			if (isLogin && returnToMain)
			{
				MainActivity.start(this);
			}
			finish();
			break;
		case R.id.btn_next:
			if (!isLogin)
			{
				requestAuthCode();
			}else {
				checkPhoneRegistered();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isLogin = getIntent().getBooleanExtra(AppConstants.keyIsLogin, true);
		returnToMain  = getIntent().getBooleanExtra(AppConstants.keyIsForgotPwd, true);
		setContentView(R.layout.regist_login_layout);
		titleView = (TextView) findViewById(R.id.title);
		phoneInput = (EditText) findViewById(R.id.edit);
		// Focus is taken first so that ShowKeyboardTask, run 300 ms later on the Timer's own
		// thread, has a focused field to open the keyboard for.
		phoneInput.requestFocus();
		timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this), 300);
		nextButton = (Button)findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		phoneInput.setOnEditorActionListener(new RegistEditorActionListener(this));
		String title;
		if (isLogin)
		{
			title = getResources().getString(R.string.login);
		}else {
			title = getResources().getString(R.string.regist);
		}
		titleView.setText(title);
		phoneInput.addTextChangedListener(new NextButtonWatcher(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The hardware back key is reported unhandled without reaching the superclass; the
		// on-screen back button is handled in onClick.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Needs exactly 11 characters and a network connection; only the length is checked. The dialog
	 * opened on send is closed in handleBroadcast.
	 */
	final void requestAuthCode()
	{
		if (phoneInput.getText().toString().length() == 11)
		{
			if(!WVApplication.getInstance().isNetworkAvailable())
			{
				showToast(R.string.please_check_netwrok);
 			}else {
 				HttpRequest task = HttpTaskFactory.getInstance().createTask(44);
				task.setParams(new String[] { phoneInput.getText().toString() ,"0"});
				HttpTaskFactory.getInstance().execute(task);
				// The request is executed before the dialog is shown; handleBroadcast dismisses
				// the dialog on either registered response.
				showProgressDialog();
			}
		}
		else
		{
			showToast(R.string.phone_invalid);
		}
	}
	
	/**
	 * Uses the same length and network checks as requestAuthCode. Success leads to the password
	 * login screen.
	 */
	final void checkPhoneRegistered()
	{
		if (phoneInput.getText().toString().length() == 11)
		{
			if(!WVApplication.getInstance().isNetworkAvailable())
			{
				showToast(R.string.please_check_netwrok);
 			}else {
 				HttpRequest task = HttpTaskFactory.getInstance().createTask(61);
				task.setParams(new String[]{phoneInput
						.getText().toString()});
		        HttpTaskFactory.getInstance().execute(task);
				showProgressDialog();
			}
		}
		else
		{
			showToast(R.string.phone_invalid);
		}
	}
	
	/**
	 * Starts the login flow with returnToMain set explicitly to true.
	 */
	public static void startRegist(Context context) {
		Intent intent = new Intent(context, RegistLoginActivity.class);
		intent.putExtra(AppConstants.keyIsLogin, true);
		intent.putExtra(AppConstants.keyIsForgotPwd, true);
		context.startActivity(intent);
	}
	
	/**
	 * Only isLogin is passed, so returnToMain is left to onCreate's default of true.
	 */
	public static void startRegist(Context context, boolean isLogin) {
		Intent intent = new Intent(context, RegistLoginActivity.class);
		intent.putExtra(AppConstants.keyIsLogin, isLogin);
		context.startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		phoneInput.requestFocus();
	}
	
	@Override
	public void onDestroy() {
		// Cancels any keyboard task still pending so it does not run against a destroyed activity.
		if (timer != null)
		{
			timer.cancel();
		}
		super.onDestroy();
	}
}
