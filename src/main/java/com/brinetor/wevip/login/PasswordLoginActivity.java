/*
 * Logs in with a password for the phone passed in the intent, showing the phone masked. The
 * remember-password state is loaded from HomeHelpCardManager and saved again only on a successful
 * login. When a cached user exists and remember is off, the back button becomes a logout control,
 * and the hardware back key does nothing. attemptLogin clears any cached token and sends task 3,
 * and canSubmit blocks repeat requests until the login response arrives. On success, it chooses
 * between gesture setup and home.
 */
package com.brinetor.wevip.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.widget.GestureUnlockActivity;

/**
 * <p>
 * 登录页面
 * </p>
 */
public class PasswordLoginActivity extends BaseActivity implements
		View.OnClickListener {

	private static String TAG = "PasswordLoginActivity";
	private TextView forgetText;
	private TextView rememberText;
	private EditText passwordEdit;
	private TextView phoneText, titleText;
	Button nextButton;
	private boolean remember = false;
	private String phone;
	private CustomerInfo loginInfo = null;
	/**
	 * Cleared when a login request is sent and restored when any login response arrives, so
	 * repeated taps cannot send duplicate requests.
	 */
	private boolean canSubmit = true;

	public static void start(Context context, String phone) {
		Intent intent = new Intent(context, PasswordLoginActivity.class);
		intent.putExtra(AppConstants.keyPhoneNum, phone);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_login);
		forgetText = (TextView) findViewById(R.id.pwd_forget);
		rememberText = (TextView) findViewById(R.id.step_remember);
		passwordEdit = (EditText) findViewById(R.id.pwd_edit);
		passwordEdit.requestFocus();
		passwordEdit
				.setOnEditorActionListener(new PasswordLoginEditorListener(this));
		nextButton = (Button) findViewById(R.id.step_next);
		phoneText = (TextView) findViewById(R.id.phone);
		titleText = (TextView) findViewById(R.id.title);

		findViewById(R.id.btn_back).setOnClickListener(this);
		rememberText.setOnClickListener(this);
		forgetText.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		phone = getIntent().getStringExtra(AppConstants.keyPhoneNum);
		// Keeps the first three characters and everything from index 7, so "13812345678" becomes
		// "138****5678". The phone must be non-null and at least 7 characters long.
		phoneText.setText(phone.substring(0, 3) + "****" + phone.substring(7));
		titleText.setText(getResources().getString(R.string.input_pwd_title));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));

		// 初始化记住密码状态
		if (HomeHelpCardManager.getInstance().isRememberPassword()) {
			rememberText.setSelected(true);
			remember = true;
		} else {
			rememberText.setSelected(false);
			remember = false;
		}
		// A cached user decides whether back means logout (see onClick) or a plain close.
		loginInfo = DataCache.getCurrentUser();
		if (loginInfo != null) {
			if (!HomeHelpCardManager.getInstance().isRememberPassword()) {
				Button backButton = (Button) findViewById(R.id.btn_back);
				backButton.setBackgroundColor(Color.TRANSPARENT);
				backButton.setText("注销");
			}
		}
	}

	/**
	 * 处理返回键：已有登录用户且未记住密码时不处理返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This is the same condition that turns the back button into logout. Skipping super here
		// stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && loginInfo != null) {
			if (!HomeHelpCardManager.getInstance().isRememberPassword()) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if (loginInfo != null) {
				// 注销用户登录
				HomeHelpCardManager.clearPreferences();
				MainActivity.start(this);

			} else {
				finish();
			}
			break;
		case R.id.step_next:
			attemptLogin();
			break;
		case R.id.step_remember:
			remember = !remember;
			if (remember) {
				rememberText.setSelected(true);
			} else {
				rememberText.setSelected(false);
			}
			break;
		case R.id.pwd_forget:
			SettingForgetPwdActivity.startForgetPwd(this, phone);
			break;
		}
	}

	/**
	 * The cached user's token is nulled and saved before the request, so a failed login leaves no
	 * old token behind. A trimmed password shorter than 6 characters, such as "abc12", gets a
	 * toast and is not sent.
	 */
	final void attemptLogin() {
		// 尝试登陆前清除token
		CustomerInfo localUser = DataCache.getCurrentUser();
		if (localUser != null && localUser.getToken() != null) {
			localUser.setToken(null);
			DataCache.setCurrentUser(localUser);
		}
		String password = passwordEdit.getText().toString().trim();
		if (password.length() >= 6) {
			if (canSubmit) {
				canSubmit = false;
				HttpRequest task = HttpTaskFactory.getInstance().createTask(
						3);
				task.setData(phone, password, WVApplication.getDeviceModel());
				this.showProgressDialog();
				HttpTaskFactory.getInstance().execute(task);
			}
		} else {
			showToast(R.string.pwd_must_6);
		}
	}

	// 使用框架时，注册响应的广播action即可
	@Override
	public final void registerFilters(IntentFilter intentFilter) {
		intentFilter.addAction("com.brinetor.wevip.kCBLoginResponse");
	}

	// 在此处处理请求结果
	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("com.brinetor.wevip.kCBLoginResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			dismissProgressDialog();
			// canSubmit is restored before the result check, so the user can retry after both
			// success and failure.
			canSubmit = true;
			if (ret.equals("0")) {
				if (WVApplication.pushToken != null
						&& WVApplication.pushToken.length() != 0
						&& HomeHelpCardManager.getInstance().isMainProcess()) {
					HttpRequest task = HttpTaskFactory.getInstance()
							.createTask(49);
					task.setData(WVApplication.pushToken);
					HttpTaskFactory.getInstance().execute(task);
				}
				if (remember) {
					HomeHelpCardManager.getInstance()
							.setRememberPassword(true);
				} else {
					HomeHelpCardManager.getInstance().setRememberPassword(
							false);
				}
				// 如果已经设置过手势密码
				if (DataCache.getGesturePassword() != null) {
					DataCache.setInputGestureTimes(0);
				}
				// 登录成功后直接进入主页之前，先判断是否需要设置手势密码
				if (remember) {
					if (DataCache.getGesturePassword() == null) {
						GestureUnlockActivity.start(PasswordLoginActivity.this,
								"kGestureUnlockSet", false);
					} else {
						if (DataCache.getInputGestureTimes() < 5) {
							HomeActivity.launch(this);
						} else {
							GestureUnlockActivity.start(
									PasswordLoginActivity.this,
									"kGestureUnlockSet", false);
						}
					}
				} else {
					HomeActivity.launch(this);
				}
			} else {
				String errorMsg = intent
						.getStringExtra("kResponseMsg");
				System.out.println("error: " + errorMsg);
				showToast(errorMsg);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus returns to the password field whenever the page comes back to the foreground.
		passwordEdit.requestFocus();
	}
}
