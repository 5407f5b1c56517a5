/*
 * Shows the password-management screen. It labels the payment entry as set or change from the
 * current user's has_pay_password value, mirrors HomeHelpCardManager's remember-password flag in a
 * switch, and opens the matching sub-screen for each tap.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.widget.SwitchButton;

public class SettingManagerPwdActivity extends BaseActivity {
	private SwitchButton rememberPwdSwitch;
	private TextView paymentText;
	private CustomerInfo customerInfo;
	// 启动此界面
	public static void start(Context context) {
		Intent starter = new Intent();
		starter.setClass(context, SettingManagerPwdActivity.class);
		context.startActivity(starter);
	}
	
	public void onBack(View v) {
		finish();
	}
	
	public void onChangePwd(View v) {
		SettingChangePwdActivity.start(this);
	}
	
	public void onChangegest(View v){
		SettingChangeGestureActivity.start(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_managerpwd);
		paymentText = (TextView)findViewById(R.id.txt_payment);
		rememberPwdSwitch = (SwitchButton)findViewById(R.id.setting_rememberpwd_check);
		
		customerInfo = DataCache.getCurrentUser();
		String payPwd = customerInfo.getHas_pay_password();
		// Any value other than "1", including null, is treated as no payment password yet.
		if (!"1".equals(payPwd)) {
			paymentText.setText("设置"+getResources().getString(R.string.setting_payment));
		}else {
			paymentText.setText("修改"+getResources().getString(R.string.setting_payment));
		}
		
		if ( HomeHelpCardManager.getInstance().isRememberPassword() ) {
			rememberPwdSwitch.setChecked(true);
		}else{
			rememberPwdSwitch.setChecked(false);
		}
		// Attached after the initial setChecked, so that call happens before any listener is set.
		rememberPwdSwitch.setOnCheckedChangeListener( new ManagerPwdCheckListener(this) );
		
	}
	
	public void onPayment(View v) {
		// Uses the same "1" test as onCreate, so mode 0 goes with the set label and 1 with the
		// change label; customerInfo is the instance read in onCreate.
		if (!"1".equals(customerInfo.getHas_pay_password())) {
			SettingPaymentPwdActivity.start(this, 0);
		}else{
			SettingPaymentPwdActivity.start(this, 1);
		}
	}
}
