/*
 * Shows the gesture-password screen in one of three modes read from the launching intent.
 * kGestureUnlockLogin checks against a saved gesture and shows how many attempts remain.
 * kGestureUnlockSet asks for a new gesture and offers a skip link. kGestureUnlockReset asks for a
 * new gesture under a visible navigation bar. onCreate sets visibility, title and logo margin for
 * the mode, then gives completed gestures to a GestureUnlockListener built from this activity.
 * Link clicks open home, password login or registration and then close this screen.
 */
package com.brinetor.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.login.PasswordLoginActivity;
import com.brinetor.wevip.login.RegistLoginActivity;
import com.brinetor.wevip.main.HomeActivity;

public class GestureUnlockActivity extends BaseActivity implements View.OnClickListener {
	Context activity;
	String unlockMode;//解锁模式，输入密码解锁/设置手势密码
	private RelativeLayout naviBar;// 导航栏
	private ImageView logoImage;// logo
	TextView loginTitleView;// 登陆手机号码
	TextView skipGestureView;// 跳过手势密码
	Gesture9PointView gestureView;// 手势密码视图
	private TextView forgetGestureView;// 忘记手势
	private TextView changeAccountView;// 切换账号
	private LinearLayout bottomLayout;// 底部布局
	private String loginTitle;// 登陆标题
	String savedGesture;// 已保存的密码
	Boolean isHomeExist;//传递过来的值
	int errorCount;// 错误输入次数
	String gestureText = "";// 输入的手势密码
	private long lastBackPressTime = 0;//退出时间

	/**
	 * Rounds to the nearest pixel: at density 2.0, 44dp gives 88.5, which is cast to 88.
	 */
	private int dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (density * dp + 0.5f);
	}

	// 启动界面
	public static void start(Context context, String mode,boolean isHomeExist) {
		// mode must be one of the three mode strings, because onCreate and onBackPressed call
		// equals on it and a null mode throws.
		Intent intent = new Intent(context, GestureUnlockActivity.class);
		intent.putExtra(AppConstants.keyGestureActivityType, mode);//导航栏配置/Logo高度配置
		intent.putExtra(AppConstants.keyIsHomeExist,isHomeExist);
		context.startActivity(intent);
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		// In login mode, two back presses within 2000 ms are needed to leave. The first press
		// shows a toast and stores the time, for example at t=10000. A second press at t=11500 is
		// 1500 ms later, so it opens the home launcher. Set and reset modes use the default back
		// behaviour, and any other mode ignores back.
		if (unlockMode.equals("kGestureUnlockLogin")) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				showToast(getResources().getString(R.string.again_to_exit_application));
				lastBackPressTime = System.currentTimeMillis(); 
			}else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);  
				// This activity is not finished here; only the launcher is brought up.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}	
		}else if(unlockMode.equals("kGestureUnlockSet") || unlockMode.equals("kGestureUnlockReset")) {
			super.onBackPressed();
		}	
	}
	
	@Override
	public void onClick(View v) {
		// Every click ends at finish below, including clicks on views whose id matches no branch.
		if (v.getId() == R.id.skip_gesture) {
			HomeActivity.launch(activity);
		}else if (v.getId() == R.id.forget_gesture) {
			// 清除用户手势数据
			DataCache.clearGesturePassword();
			// Clearing the saved gesture and the error count means the user must set a gesture
			// again after logging in with the password.
			DataCache.clearInputGestureTimes();

			// 忘记密码，去用户密码登陆页面
			String phone = DataCache.getCurrentUser().getPhone();
			PasswordLoginActivity.start(activity, phone);

		}else if (v.getId() == R.id.change_account) {
			// Switching account clears the help-card preferences before opening registration.
			HomeHelpCardManager.clearPreferences();
			RegistLoginActivity.startRegist(activity);
		}
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gesture_unlock_activity);
		activity = this;

		Intent intent = getIntent();
		unlockMode = (String) intent.getSerializableExtra(AppConstants.keyGestureActivityType);
		isHomeExist = (Boolean) intent.getSerializableExtra(AppConstants.keyIsHomeExist);
		String phone = DataCache.getCurrentUser().getPhone();

		// Masks the phone number by keeping the first three characters and everything from index
		// 7. For 12345678901 this gives 123 and 8901. A number shorter than 7 characters makes
		// substring throw.
		loginTitle = String.format(getResources().getString(R.string.gesture_login_title), phone.substring(0, 3), phone.substring(7));

		naviBar = (RelativeLayout) findViewById(R.id.navi_bar);

		logoImage = (ImageView) findViewById(R.id.logo_image);
		loginTitleView = (TextView) findViewById(R.id.login_title);
		skipGestureView = (TextView) findViewById(R.id.skip_gesture);
		gestureView = (Gesture9PointView) findViewById(R.id.gesture_view);
		forgetGestureView = (TextView) findViewById(R.id.forget_gesture);
		changeAccountView = (TextView) findViewById(R.id.change_account);
		skipGestureView.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		
		forgetGestureView.setOnClickListener(this);
		changeAccountView.setOnClickListener(this);

		LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
		// A 44dp top margin is the default. Reset mode lowers it to 12dp, and the value only takes
		// effect at setLayoutParams below.
		logoParams.topMargin = dpToPx(44f);

		if (unlockMode.equals("kGestureUnlockLogin")) {
			// 登陆验证
			naviBar.setVisibility(View.GONE);
			skipGestureView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);

			loginTitleView.setText(loginTitle);

			savedGesture = DataCache.getGesturePassword();
			// The stored count of wrong inputs: zero shows the plain title, and any other value
			// shows 5 minus the count as the attempts left, so 2 errors shows 3.
			errorCount = DataCache.getInputGestureTimes();

			if (errorCount==0) { // 首次
				loginTitleView.setTextColor(getResources().getColor(R.color.white));
				loginTitleView.setBackgroundColor(Color.TRANSPARENT);
				loginTitleView.setText(loginTitle);

			}else { // 错误
				loginTitleView.setTextColor(getResources().getColor(R.color.gesture_error));
				loginTitleView.setBackgroundResource(R.drawable.gesture_lock_error_bg);
				String alertGesture = String.format(getResources().getString(R.string.gesture_login_error), (5 - errorCount));
				loginTitleView.setText(alertGesture);

			}
		}else {
			// Set and reset modes share the hidden bottom links and the draw prompt, and differ
			// only in the navigation bar, skip link and logo margin.
			bottomLayout.setVisibility(View.GONE);

			loginTitleView.setText(R.string.gesture_draw);
			if (unlockMode.equals("kGestureUnlockSet")) {
				// 设置手势密码
				naviBar.setVisibility(View.GONE);
				skipGestureView.setVisibility(View.VISIBLE);
			}else if(unlockMode.equals("kGestureUnlockReset")) {
				// 重置手势密码

				naviBar.setVisibility(View.VISIBLE);
				skipGestureView.setVisibility(View.GONE);
				logoParams.topMargin = dpToPx(12f);

			}

		}


		// Reassigning the params makes the view lay out again with the changed margin.
		logoImage.setLayoutParams(logoParams);

		gestureView.setOnCompleteListener(new GestureUnlockListener(this));
	}
}
