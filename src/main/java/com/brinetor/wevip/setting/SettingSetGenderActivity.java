/*
 * Lets the user pick a gender and returns it to the caller as an activity result. The current
 * value arrives in the keyMsg extra and decides which check image shows. A tap on either option
 * puts the new value in keyMsgResult and finishes with result code 300.
 */
package com.brinetor.wevip.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brinetor.util.AppConstants;
import com.brinetor.util.StatusCodes;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

public class SettingSetGenderActivity extends BaseActivity {
	private String gender = "";
	private ImageView manImage;
	private ImageView womanImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gender = getIntent().getStringExtra(AppConstants.keyMsg);
		setContentView(R.layout.setting_set_gender);

		manImage = (ImageView) findViewById(R.id.manImg);
		womanImage = (ImageView) findViewById(R.id.womanImg);

		// zeroValue shows the man mark and oneValue the woman mark; an empty or other value leaves
		// both images as the layout defines them.
		if (!TextUtils.isEmpty(gender)
				&& StatusCodes.zeroValue.equals(gender)) {
			womanImage.setVisibility(View.GONE);
			manImage.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(gender)
				&& StatusCodes.oneValue.equals(gender)) {
			womanImage.setVisibility(View.VISIBLE);
			manImage.setVisibility(View.GONE);
		}
	}

	public static void start(Activity activity, String gender) {
		Intent intent = new Intent(activity, SettingSetGenderActivity.class);
		intent.putExtra(AppConstants.keyMsg, gender);
		activity.startActivityForResult(intent, 1000);
	}

	public void onBack(View view) {
		finish();
	}

	public void onSelectMan(View view) {
		returnGender(StatusCodes.zeroValue);
	}

	public void onSelectWoman(View view) {
		returnGender(StatusCodes.oneValue);
	}

	private void returnGender(String gender) {
		// The launching intent is reused as the result, so it still carries the original keyMsg
		// extra alongside keyMsgResult.
		getIntent().putExtra(AppConstants.keyMsgResult, gender);
		setResult(300, getIntent());
		finish();
	}
}
