/*
 * Receives WeChat SDK responses in this activity and rebroadcasts each response's error code under
 * weixinCallbackAction, then closes itself. Both the launching intent and any later intent go to
 * the SDK's handleIntent, with this activity as the handler whose onResp gets the result.
 */
package com.brinetor.wevip.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public static String weixinCallbackAction = "kWeiXinCallBack";

	private IWXAPI wxApi;

	@Override
	public final void onResp(BaseResp resp) {
		System.out.println(" 微信 weixin errCode:" + resp.errCode);

		Intent weixinIntent = new Intent();
		weixinIntent.putExtra("errCode", resp.errCode);
		weixinIntent.setAction(weixinCallbackAction);
		// Receivers registered for weixinCallbackAction get resp.errCode as the "errCode" int extra.
		sendBroadcast(weixinIntent);

		// Closing right after the broadcast keeps this activity off screen once the response is
		// handed on.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the same app id string that WXApiManager registers.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so a later getIntent returns this newer one rather than the
		// launch intent.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

}
