/*
 * About screen that shows the version name read from PackageManager and passes clicks on the help
 * entry to AboutHelpClickListener.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

public class SettingAboutActivity extends BaseActivity {

	private TextView versionView;
	/**
	 * Fallback text, shown if reading the package info throws.
	 */
	private String versionName = "1.0";

	public static void start(Context from) {
		Intent intent = new Intent(from, SettingAboutActivity.class);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		versionView = (TextView) findViewById(R.id.version_name);
		
		// A failure here is only logged, so the screen still shows the fallback version.
		try {
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		versionView.setText(versionName);
		
		findViewById(R.id.goToHelp).setOnClickListener(new AboutHelpClickListener(this));
		
	}


	public void onBack(View view) {
		finish();
	}


}
