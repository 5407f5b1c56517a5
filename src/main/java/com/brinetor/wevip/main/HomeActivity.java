package com.brinetor.wevip.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brinetor.wevip.base.BaseActivity;

/**
 * The home screen: the card list, its detail panel, the unread-message bar and the gift letter.
 */
public class HomeActivity extends BaseActivity {

	public static void launch(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void launchClearTop(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void obtainHomeIntent(BaseActivity activity) {
		launchClearTop(activity);
	}
}
