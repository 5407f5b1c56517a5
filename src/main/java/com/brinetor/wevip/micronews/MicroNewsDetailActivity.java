/*
 * Shows one news article in a WebView, taking the title and page URL from the intent extras that
 * start writes. DetailWebViewClient shows and resets progressBar when a page starts and hides it
 * when the page finishes. In between, ProgressChromeClient fills it from 0 to 100.
 */
package com.brinetor.wevip.micronews;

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

public class MicroNewsDetailActivity extends BaseActivity {
	
	private TextView titleView;
	private WebView webView;
	ProgressBar progressBar;
	
	private String title, url;
	
	/**
	 * The title and URL travel as extras under AppConstants keys, which onCreate reads back.
	 */
	public static void start(Context context, String title, String url){
        Intent it = new Intent(context, MicroNewsDetailActivity.class);
        it.putExtra(AppConstants.keyTitle, title);
        it.putExtra(AppConstants.keyUrl, url);
        context.startActivity(it);
    }
    
    public void onBack(View sender){
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_news_detail);
		
		titleView = (TextView) findViewById(R.id.navi_title);
		webView = (WebView) findViewById(R.id.webView);

		title = getIntent().getStringExtra(AppConstants.keyTitle);
        url = getIntent().getStringExtra(AppConstants.keyUrl);
        // An empty or missing title leaves the layout's own title text.
        if (!TextUtils.isEmpty(title)){
        	titleView.setText(title);
        }
        
		webView.setWebChromeClient(new ProgressChromeClient(this));
		
		// Both web clients read progressBar, so it must be assigned before loadUrl starts the
		// first page.
		progressBar = (ProgressBar) this.findViewById(R.id.browser_progress);
		progressBar.setIndeterminate(false);
		webView.setWebViewClient(new DetailWebViewClient(this));
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl(url);
	}
}
