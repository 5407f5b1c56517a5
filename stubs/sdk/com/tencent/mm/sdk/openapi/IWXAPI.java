// Stands in for the WeChat SDK's API, IWXAPI.
// No WeChat app exists here: a response reaches the app as WeChat would send it, as an intent to the
// app's entry activity; a test puts the error code in the extra ERR_CODE and handleIntent hands it on.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public final class IWXAPI {
	public static final String ERR_CODE = "_wxapi_baseresp_errcode";

	public final boolean registerApp(String appId) {
		return true;
	}

	public final boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(ERR_CODE)) {
			return false;
		}
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(ERR_CODE, 0);
		handler.onResp(resp);
		return true;
	}
}
