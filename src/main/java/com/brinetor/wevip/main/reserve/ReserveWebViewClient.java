package com.brinetor.wevip.main.reserve;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the activity's progress bar while a page loads and keeps link navigation inside this
 * WebView.
 */
final class ReserveWebViewClient extends WebViewClient {
    final ReserveActivity activity;

    ReserveWebViewClient(ReserveActivity reserveactivity) {
        super();
        activity = reserveactivity;
    }

    public final void onPageFinished(WebView webview, String s) {
        activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(0);
        super.onPageStarted(webview, s, bitmap);
    }

    /**
     * Any certificate error cancels the load, so such a page never shows.
     */
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        sslerrorhandler.cancel();
    }

    /**
     * Returning true after loadUrl keeps each link in this WebView.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.loadUrl(s);
        return true;
    }
}
