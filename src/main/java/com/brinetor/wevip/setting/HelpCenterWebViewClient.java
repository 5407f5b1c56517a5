/*
 * Drives the help page's progress bar from page load events. Each page start shows the bar reset
 * to 0 of 100, each page finish hides it, and the chrome client fills in the progress between.
 */
package com.brinetor.wevip.setting;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpCenterWebViewClient extends WebViewClient {
    final SettingHelpCenterActivity activity;

    HelpCenterWebViewClient(final SettingHelpCenterActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
	activity.progressBar.setVisibility(View.GONE);
	super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
	activity.progressBar.setVisibility(View.VISIBLE);
	activity.progressBar.setMax(100);
	activity.progressBar.setProgress(0);
	super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler,
	    final SslError error) {
	// Any certificate error cancels the load rather than proceeding, so that page is not shown.
	handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
	// Every link is loaded in this same WebView, and returning true tells WebView the load is
	// already handled.
	view.loadUrl(url);
	return true;
    }
}
