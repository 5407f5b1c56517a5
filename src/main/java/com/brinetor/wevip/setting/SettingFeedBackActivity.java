/*
 * Feedback form: trimmed text that is not empty is sent with request 21, and a 0 reply shows the
 * feed_back string and closes the screen. Failures show and log the server's message.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

public class SettingFeedBackActivity extends BaseActivity {

	private EditText feedbackInput;

	public static void start(Context from) {
		Intent intent = new Intent(from, SettingFeedBackActivity.class);
		from.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback);

		feedbackInput = (EditText) findViewById(R.id.feedback);
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBFeedAddResponse");

	}

	@Override
	public final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("com.brinetor.wevip.kCBFeedAddResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			if (ret.equals("0")) {
				String toast = getResources().getString(R.string.feed_back);
				// Passes the feed_back text through String.format with an empty argument, so a
				// single string placeholder in it is filled with nothing.
				toast = String.format(toast, "");
				showToast(toast);
				finish();
			} else {
				String error = intent.getStringExtra("kResponseMsg");
				showToast(error);
				// Failures are shown to the user and also logged under the FeedAddRequest tag.
				DebugLog.logError("FeedAddRequest: ", error);
			}
		}
	}

	public void onBack(View view) {
		finish();
	}

	public void onFeedback(View view) {
		String feedback = feedbackInput.getText().toString().trim();
		// Input made only of whitespace trims to empty and gets the no-content toast instead of a
		// request.
		if (!TextUtils.isEmpty(feedback)) {
			showProgressDialog();
			HttpRequest request = HttpTaskFactory.getInstance().createTask(21);
			request.setParams(new String[] { feedback });
			showProgressDialog();
			HttpTaskFactory.getInstance().execute(request);
		} else {
			showToast(getResources().getString(R.string.feedback_no_content));
		}
	}

}
