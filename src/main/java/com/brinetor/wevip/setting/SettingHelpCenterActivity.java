/*
 * Shows, in a WebView, the page whose URL arrives in the intent extra under AppConstants.keyUrl.
 * The start method launches this screen with that extra set.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

public class SettingHelpCenterActivity extends BaseActivity {
	private WebView webView;
	private String url;
	TextView titleView;
	ProgressBar progressBar;

	public static void start(Context from, String url) {
		Intent intent = new Intent(from, SettingHelpCenterActivity.class);
		intent.putExtra(AppConstants.keyUrl, url);
		from.startActivity(intent);
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_help_center);
		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webView);

		url = getIntent().getStringExtra(AppConstants.keyUrl);
		// A missing or empty URL closes the screen at once without loading anything.
		if ( TextUtils.isEmpty(url)) {
			finish();
		} else {
			loadUrl( url );
		}

	}

	private void loadUrl(String url) {
		// Both clients are set before loadUrl, so they receive the callbacks for the whole load.
		webView.setWebChromeClient(new HelpCenterChromeClient(this));
		progressBar = (ProgressBar) findViewById(R.id.browser_progress);
		// Determinate mode lets the bar show progress as a filled amount instead of spinning.
		progressBar.setIndeterminate(false);

		webView.setWebViewClient(new HelpCenterWebViewClient(this));

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Loads the URL exactly as it was passed in.
		webView.loadUrl(url);
	}



}
