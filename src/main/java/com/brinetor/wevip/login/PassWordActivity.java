/*
 * Sets a password in two steps on separate layouts: step one requires at least 6 trimmed
 * characters, and step two must match it. firstStepDone records which layout is on screen, so back
 * from step two returns to step one instead of closing the page. On a match, a resetType of "1"
 * sends task 36 with the card number, phone and bind fields; any other non-empty type sends task 2
 * with phone, code and device model. A register response runs the post-login flow: push token
 * upload, remember flag, and the choice between gesture setup and home. A forget-password response
 * reopens PasswordLoginActivity.
 */
package com.brinetor.wevip.login;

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
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.widget.GestureUnlockActivity;

/**
 * <p>
 * 两步设置密码的页面
 * </p>
 */
public class PassWordActivity extends BaseActivity implements View.OnClickListener {

	private EditText passwordEdit, confirmEdit;
	private TextView rememberText;
	private TextView titleText, step2TitleText;
	Button firstNextButton, step2NextButton;
	/**
	 * Both passwords are stored trimmed, so leading and trailing spaces are never part of the
	 * compared or submitted value.
	 */
	private String firstPassword, secondPassword;
	private String phone, cardNo;
	private boolean remember = false;
	/**
	 * "1" selects task 36. Any other non-empty value selects task 2, and null or empty blocks
	 * submission.
	 */
	private String resetType;
	private String bindPhone;
	private boolean firstStepDone=false;
	private String bindEmail="";
	
	
	/**
	 * Extras use keys whose names differ from their contents: cardNo goes under keyCodeNum,
	 * bindPhone under keyCardNo and bindEmail under keyAnswerStr. onCreate must read them back
	 * under the same keys.
	 */
	public static void start(Context context, String phone, String cardNo,
			String resetType, String bindPhone, String bindEmail) {
		Intent intent = new Intent(context, PassWordActivity.class);
		intent.putExtra(AppConstants.keyPhoneNum, phone);
		intent.putExtra(AppConstants.keyCodeNum, cardNo);
		intent.putExtra(AppConstants.keyType, resetType);
		intent.putExtra(AppConstants.keyCardNo, bindPhone);
		intent.putExtra(AppConstants.keyAnswerStr, bindEmail);
		context.startActivity(intent);
	}


	/**
	 * 重新显示第一步
	 */
	private void showFirstStep(){
		// Reset before re-inflating so that onBackPressed treats the page as being on step one.
		firstStepDone=false;
		setContentView(R.layout.password_1);
		passwordEdit = (EditText) findViewById(R.id.step1_edit);
		firstNextButton = (Button) findViewById(R.id.step1_next);
		titleText = (TextView) findViewById(R.id.step1_title);
		findViewById(R.id.step1_back).setOnClickListener(this);
		// The field is cleared so that returning from step two makes the user type the first
		// password again.
		passwordEdit.setText("");
		passwordEdit.requestFocus();
		titleText.setText(getResources().getString(R.string.input_pwd_title));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}
	
	// 使用框架时，注册响应的广播action即可
	@Override
	public final void registerFilters(IntentFilter intentFilter) {
		intentFilter.addAction("com.brinetor.wevip.kCBRegisterResponse");
		intentFilter.addAction("com.brinetor.wevip.kCBForgetPwdResponse");
	}

	// 在此处处理请求结果
	@Override
	public final void handleBroadcast(Intent intent) {
		dismissProgressDialog();
		if (intent.getAction().equals("com.brinetor.wevip.kCBRegisterResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			if (ret.equals("0")) {
				// The push token is uploaded only when it is non-empty and this is the main
				// process.
				if (WVApplication.pushToken != null &&
						WVApplication.pushToken.length() != 0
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
				// 注册成功后，直接进入主页之前，先进行手势设置
				if (remember) {
					if (DataCache.getGesturePassword() == null) {
						GestureUnlockActivity.start(PassWordActivity.this,
								"kGestureUnlockSet", false);
					} else {
						if (DataCache.getInputGestureTimes() < 5) {
							HomeActivity.launch(this
									.getBaseContext());
						} else {
							GestureUnlockActivity.start(PassWordActivity.this,
									"kGestureUnlockSet", false);
						}
					}
				} else {
					HomeActivity.launch(this.getBaseContext());
				}
			} else {
				String errorMsg = intent
						.getStringExtra("kResponseMsg");
				System.out.println("error: " + errorMsg);
				showToast(errorMsg);
			}
		} else if (intent.getAction().equals("com.brinetor.wevip.kCBForgetPwdResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			if (ret.equals("0")) {
				PasswordLoginActivity.start(PassWordActivity.this, phone);
			} else {
				String errorMsg = intent
						.getStringExtra("kResponseMsg");
				System.out.println("error: " + errorMsg);
				showToast(errorMsg);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// On step two, back re-shows step one. On step one, it uses the default behaviour.
		if (firstStepDone){
			showFirstStep();
		}
		else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		HttpRequest task;
		switch (v.getId()) {
		case R.id.step1_back:
			finish();
			break;
		case R.id.step1_next: // step 1
			firstPassword = passwordEdit.getText().toString().trim();
			if (firstPassword == null) {
				break;
			}
			// Length is measured after trimming, so " 12345 " has 5 characters and gets the
			// too-short toast.
			if (firstPassword.length() >= 6) {
				firstStepDone=true;
				// Step two replaces the whole layout, so its views and listeners must be bound
				// here each time step one is passed.
				setContentView(R.layout.password_2);
				rememberText = (TextView) findViewById(R.id.step2_remember);
				step2NextButton = (Button) findViewById(R.id.step2_next);
				step2TitleText = (TextView) findViewById(R.id.step2_title);
				step2TitleText.setText(getResources().getString(
						R.string.input_pwd_title));
				confirmEdit = (EditText) findViewById(R.id.step2_edit);
				confirmEdit.requestFocus();
				findViewById(R.id.step2_back).setOnClickListener(this);
				rememberText.setOnClickListener(this);
				step2NextButton.setOnClickListener(this);
				confirmEdit.addTextChangedListener(new PasswordConfirmWatcher(
						PassWordActivity.this));
			} else {
				showToast(R.string.pwd_must_6);
			}
			break;
		case R.id.step2_back:
			showFirstStep();
			break;
		case R.id.step2_next: // step 2
			secondPassword = confirmEdit.getText().toString().trim();
			// Mismatched passwords show a toast and keep the user on step two.
			if (secondPassword != null && secondPassword.equals(firstPassword)) {
				// 点击下一步完成注册，传入电话号码，验证码，密码
				if (resetType == null || "".equals(resetType)) {
					break;
				}
				if (resetType.equals("1")) {
					task = HttpTaskFactory.getInstance().createTask(
							36);
					// The second argument is "0" when a bound phone is given. A bound email
					// overrides it with "1", because that call runs last when both are present.
					if (bindPhone != null && !"".equals(bindPhone)) {
						task.setData(cardNo, "0", this.phone, secondPassword,
								bindPhone, bindEmail);
					}
					if (bindEmail != null && !"".equals(bindEmail)) {
						task.setData(cardNo, "1", this.phone, secondPassword,
								bindPhone, bindEmail);
					}
					this.showProgressDialog();
					HttpTaskFactory.getInstance().execute(task);
				} else {
					this.showProgressDialog();
					task = HttpTaskFactory.getInstance().createTask(
							2);
					task.setData(phone, cardNo, secondPassword,
							WVApplication.getDeviceModel());
					HttpTaskFactory.getInstance().execute(task);
				}
			} else {
				showToast(R.string.pwd_must_same);
			}
			break;
		case R.id.step2_remember:
			// Toggles the flag and mirrors it in the text's selected state. The flag is only saved
			// when a register response succeeds.
			remember = !remember;
			if (remember) {
				rememberText.setSelected(true);
			} else {
				rememberText.setSelected(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be read before showFirstStep, since later steps use phone, cardNo,
		// resetType and the bind fields.
		super.onCreate(savedInstanceState);
		phone = getIntent().getStringExtra(AppConstants.keyPhoneNum);
		cardNo = getIntent().getStringExtra(AppConstants.keyCodeNum);
		resetType = getIntent().getStringExtra(AppConstants.keyType);
		bindPhone = getIntent().getStringExtra(AppConstants.keyCardNo);
		bindEmail = getIntent().getStringExtra(AppConstants.keyAnswerStr);
		showFirstStep();
	}
}
