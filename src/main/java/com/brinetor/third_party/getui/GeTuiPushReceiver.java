package com.brinetor.third_party.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 个推消息接收. The actions it hands on to the app (AppEventReceiver): a tapped notification and the
 * push client id (device token, extra clientKey). Its receiving is issue 11 of 11.
 */
public class GeTuiPushReceiver extends BroadcastReceiver {
	public static final String CLICK_ACTION = "com.brinetor.wevip.kPushClickAction";
	public static final String DEVICE_TOKEN_ACTION = "com.brinetor.wevip.kPushDeviceTokenAction";
	public static final String clientKey = "clientid";

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
