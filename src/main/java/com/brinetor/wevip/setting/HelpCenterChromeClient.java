/*
 * Mirrors the help page's loading state into its activity: WebView progress values go to the
 * activity's progress bar, and each received page title replaces the activity's title text.
 */
package com.brinetor.wevip.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpCenterChromeClient extends WebChromeClient {
    final SettingHelpCenterActivity activity;

    HelpCenterChromeClient(final SettingHelpCenterActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
	super.onProgressChanged(view, newProgress);
	activity.progressBar.setProgress(newProgress);
    }

    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
	activity.titleView.setText(title);
	super.onReceivedTitle(view, title);
    }
}
