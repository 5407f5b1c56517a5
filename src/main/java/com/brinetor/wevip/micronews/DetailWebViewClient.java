package com.brinetor.wevip.micronews;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Class DetailWebViewClient.
 */
final class DetailWebViewClient extends WebViewClient {

    /**
     * The activity.
     */
    final MicroNewsDetailActivity activity;

    /**
     * Instantiates a new detail web view client.
     * 
     * @param activity the activity
     */
    DetailWebViewClient(final MicroNewsDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Page finished.
     * 
     * @param view the view
     * @param url the url
     */
    @Override()
    public final void onPageFinished(final WebView view, final String url) {
        // Hides the bar once a page finishes; onPageStarted shows it again for the next page.
        activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
     * java.lang.String, android.graphics.Bitmap)
     */
    @Override()
    public final void onPageStarted(final WebView view, final String url,
        final Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Max and progress are reset for each page, so the bar never starts from the previous
        // page's value.
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(0);
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Should override url loading.
     * 
     * @param webView the web view
     * @param url the url
     * 
     * @return true, if successful
     */
    @Override()
    public final boolean shouldOverrideUrlLoading(final WebView webView,
        final String url) {
        // Followed links load inside this same WebView. Returning true tells WebView that this url
        // has already been handled.
        webView.loadUrl(url);
        return true;
    }
}
