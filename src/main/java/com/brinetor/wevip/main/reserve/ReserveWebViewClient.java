/*
 * Keeps the activity's progress bar in step with page loads and keeps link navigation inside the
 * same WebView.
 */
package com.brinetor.wevip.main.reserve;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ReserveWebViewClient extends WebViewClient {
    final ReserveActivity activity;

    ReserveWebViewClient(ReserveActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // Each new page shows the bar again and resets it to 0 of 100.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(0);
        super.onPageStarted(view, url, bitmap);
    }

    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load rather than proceeding.
        handler.cancel();
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the link in this same WebView and returns true, so the system does not open it
        // elsewhere.
        view.loadUrl(url);
        return true;
    }
}
