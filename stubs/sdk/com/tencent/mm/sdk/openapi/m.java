// Stands in for the WeChat SDK's factory (WXAPIFactory) under the shrunk name com.tencent.mm.sdk.openapi.m.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class m {
	public static e a(Context context) {
		return new e();
	}

	public static e a(Context context, String appId) {
		return new e();
	}
}
