package com.brinetor.wevip.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.m;

public final class WXApiManager {

	private static WXApiManager instance = null;

	private static e wxApi;

	public static WXApiManager getInstance(Context context) {
		// The first call creates the instance; later calls ignore the context they pass.
		if (instance == null) {
			instance = new WXApiManager(context);
		}

		return instance;
	}

	private WXApiManager(Context context) {
		wxApi = m.a(context);
		wxApi.a("YOUR_WEIXIN_APP_ID");
	}

}
