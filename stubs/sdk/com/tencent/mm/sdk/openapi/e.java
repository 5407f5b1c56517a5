// Stands in for the WeChat SDK's API (IWXAPI) under the shrunk name com.tencent.mm.sdk.openapi.e.
// No WeChat app exists here: a response reaches the app as WeChat would send it, as an intent to the
// app's entry activity; a test puts the error code in the extra ERR_CODE and a(Intent, f) hands it on.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public final class e {
	public static final String ERR_CODE = "_wxapi_baseresp_errcode";

	public final boolean a(String appId) {
		return true;
	}

	public final boolean a(Intent intent, f handler) {
		if (intent == null || !intent.hasExtra(ERR_CODE)) {
			return false;
		}
		b_2 resp = new b_2();
		resp.a = intent.getIntExtra(ERR_CODE, 0);
		handler.a(resp);
		return true;
	}
}
