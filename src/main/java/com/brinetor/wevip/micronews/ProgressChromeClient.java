package com.brinetor.wevip.micronews;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The Class ProgressChromeClient.
 */
final class ProgressChromeClient extends WebChromeClient {

    /**
     * The activity.
     */
    final MicroNewsDetailActivity activity;

    /**
     * Instantiates a new progress chrome client.
     * 
     * @param activity the activity
     */
    ProgressChromeClient(final MicroNewsDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * on progress change
     * 
     * @param webView the web view
     * @param newProgress the new progress, from 0 to 100
     */
    @Override
    public final void onProgressChanged(final WebView webView, final int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Progress runs from 0 to 100, matching the max that DetailWebViewClient.onPageStarted
        // sets.
        activity.progressBar.setProgress(newProgress);
    }
}
