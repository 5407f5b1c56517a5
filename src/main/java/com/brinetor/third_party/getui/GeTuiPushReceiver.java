/*
 * Tells push SDK broadcasts apart by their int "action" extra. Only a client-id report or a
 * message carrying a payload is acted on; every other intent is ignored. Each intent it sends on
 * is limited to this app's package.
 */
package com.brinetor.third_party.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brinetor.wevip.R;
import com.igexin.sdk.PushManager;

/**
 * 个推消息接收. Hands the push client id (device token, extra clientKey) on to the app
 * (AppEventReceiver), and shows each pushed message as a notification whose tap broadcasts
 * CLICK_ACTION.
 */
public class GeTuiPushReceiver extends BroadcastReceiver {
	public static final String CLICK_ACTION = "com.brinetor.wevip.kPushClickAction";
	public static final String DEVICE_TOKEN_ACTION = "com.brinetor.wevip.kPushDeviceTokenAction";
	public static final String clientKey = "clientid";

	@Override
	public void onReceive(Context context, Intent intent) {
		int action = intent.getIntExtra("action", 0);
		if (action == PushManager.GET_CLIENTID) {
			context.sendBroadcast(new Intent(DEVICE_TOKEN_ACTION).setPackage(context.getPackageName())
					.putExtra(clientKey, intent.getStringExtra("clientid")));
		} else if (action == PushManager.GET_MSG_DATA && intent.getByteArrayExtra("payload") != null) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(context);
			// From Android 8, a notification needs a channel. Creating the "push" channel again on
			// each message does not add a duplicate.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel("push",
						context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, "push");
			}
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every tap.
			// FLAG_IMMUTABLE states the mutability that newer Android versions require.
			PendingIntent tap = PendingIntent.getBroadcast(context, 0,
					new Intent(CLICK_ACTION).setPackage(context.getPackageName()),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getString(R.string.app_name))
					.setContentText(new String(intent.getByteArrayExtra("payload")))
					.setContentIntent(tap).setAutoCancel(true);
			// The id is fixed at 1, so each new message replaces the one still shown instead of
			// stacking.
			manager.notify(1, builder.build());
		}
	}
}
