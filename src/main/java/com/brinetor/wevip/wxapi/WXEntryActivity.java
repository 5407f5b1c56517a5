package com.brinetor.wevip.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.b_2;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.m;

public class WXEntryActivity extends Activity implements f {

	public static String weixinCallbackAction = "kWeiXinCallBack";

	private e wxApi;

	@Override
	public final void a(b_2 resp) {
		int errCode = resp.a;

		System.out.println(" 微信 weixin errCode:" + resp.a);

		Intent weixinIntent = new Intent();
		weixinIntent.putExtra("errCode", resp.a);
		weixinIntent.setAction(weixinCallbackAction);
		// Receivers registered for weixinCallbackAction get resp.a as the "errCode" int extra.
		sendBroadcast(weixinIntent);

		// Closes as soon as the result is relayed.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = m.a(this, "YOUR_WEIXIN_APP_ID");

		wxApi.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() returning the newest intent, not the one that created this activity.
		setIntent(intent);
		wxApi.a(intent, this);
	}

}
