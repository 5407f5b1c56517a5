/*
 * Creates one WeChat API handle the first time getInstance is called and registers it under the
 * app id string.
 */
package com.brinetor.wevip.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WXApiManager {

	private static WXApiManager instance = null;

	/**
	 * Static and assigned in the constructor, so it is set only once, by the first getInstance
	 * call.
	 */
	private static IWXAPI wxApi;

	public static WXApiManager getInstance(Context context) {
		if (instance == null) {
			instance = new WXApiManager(context);
		}

		return instance;
	}

	private WXApiManager(Context context) {
		wxApi = WXAPIFactory.createWXAPI(context);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

}
