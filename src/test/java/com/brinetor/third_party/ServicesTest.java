/*
 * Tests the app's push, location, session-end, crash and WeChat handling under Robolectric. Each
 * test drives the app's code directly, then checks the result through AppFlow's server calls,
 * broadcasts, notification shadows or the default uncaught-exception handler. Some tests set
 * process-wide static state first, such as the push token, the test location and the default
 * handler.
 */
package com.brinetor.third_party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.baidu.location.LocationClient;
import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.third_party.map.LocationHelper;
import com.brinetor.wevip.data.CrashHandler;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.login.MainActivity;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.wxapi.WXEntryActivity;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The app's background services against their stand-ins: push, location, crash mail, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Reads the whole /state JSON and returns the customer's "push" field. optString gives "" when
	 * the field is missing, and null is returned when no customer has that id. The poll below
	 * treats both as "not yet".
	 */
	private static String pushOf(String customerId) throws Exception {
		JSONArray customers = new JSONObject(AppFlow.call("/state")).getJSONArray("customers");
		for (int i = 0; i < customers.length(); i++) {
			if (customerId.equals(customers.getJSONObject(i).optString("id"))) {
				return customers.getJSONObject(i).optString("push");
			}
		}
		return null;
	}

	@Test
	public void pushClientIdEndsOnTheServerAsTheUsersToken() throws Exception {
		// No token from an earlier test: the log-in itself would upload it.
		WVApplication.pushToken = null;
		AppFlow.logIn("13800000002", "abc456", false);
		// nanoTime makes the id unique, so no value left from earlier can match it.
		String clientId = "cid-" + System.nanoTime();
		PushManager.getInstance().deliverClientId(clientId);
		// Exceptions count as false, including a failed call or a user not yet cached, so polling
		// goes on until the deadline.
		AppFlow.await(() -> {
			try {
				return clientId.equals(pushOf(DataCache.getCurrentUser().getId()));
			} catch (Exception e) {
				return false;
			}
		});
		// Only the first token of the process is kept and sent.
		PushManager.getInstance().deliverClientId("cid-later");
		// Runs the main looper once, so the second delivery is handled before the check.
		AppFlow.await(() -> true);
		assertEquals(clientId, WVApplication.pushToken);
	}

	@Test
	public void pushMessageTapOpensHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PushManager.getInstance().deliverMessage("新消费记录".getBytes("UTF-8"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Requires exactly one notification; any other count keeps waiting until the timeout.
		AppFlow.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("新消费记录", shadowOf(notification).getContentText().toString());
		// Firing the notification's PendingIntent starts the screen that nextStarted then reads.
		notification.contentIntent.send();
		assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
	}

	@Test
	public void kickedSessionReturnsToTheIntro() throws Exception {
		// Leaves the home screen up with its cards loaded, as the session-end path below requires.
		AppFlow.home("13800000002", "abc456");
		// The same account logs in on another device: the server ends this session's token.
		AppFlow.call("/VipApi/account/loginPhone", "phone", "13800000002", "pass", "abc456",
				"devicename", "other");
		// the home's card list is refused while the home screen is up: the intro opens
		HttpRequest<?> cards = HttpTaskFactory.getInstance().createTask(11);
		// "0" is the same argument AppFlow passes when it fetches the card list.
		cards.setData("0");
		HttpTaskFactory.execute(cards);
		// The refused request must lead to the intro screen, not back to home or the log-in.
		assertEquals(MainActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
	}

	@Test
	public void locationFixFillsLocationInfoAndIsBroadcast() {
		List<Intent> received = new ArrayList<Intent>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter("com.brinetor.wevip.kFetchLocationSuccessBoardcast"), Context.RECEIVER_NOT_EXPORTED);
		// Set before starting, so the first fix the client reports is this location.
		LocationClient.setTestLocation(31.2304, 121.4737);
		// As the app does at start: a started client reports the fix once, then stops.
		LocationHelper.getInstance().startLocation();
		AppFlow.await(() -> received.size() >= 1);
		assertTrue(LocationHelper.getInstance().getLocationInfo().located);
		// Compared within 1e-9, so the longitude must arrive without rounding.
		assertEquals(121.4737, LocationHelper.getInstance().getLocationInfo().longitude, 1e-9);
	}

	@Test
	public void crashIsMailedLoggedAndHandedOn() throws Exception {
		// Mounted storage is required for the crash log file checked at the end.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String marker = "boom-" + System.nanoTime();
		Throwable[] handedOn = new Throwable[1];
		String[] outbox = new String[1];
		// Installed before the CrashHandler is built. Reading the outbox inside the handler shows
		// whether the mail was already sent when the crash was handed on.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			handedOn[0] = e;
			try {
				outbox[0] = AppFlow.call("/outbox/mail"); // the process ends here: the mail must be out
			} catch (Exception failed) {
				throw new AssertionError(failed);
			}
		});
		CrashHandler handler = new CrashHandler(RuntimeEnvironment.getApplication());
		RuntimeException crash = new RuntimeException(marker);
		handler.uncaughtException(Thread.currentThread(), crash);
		// The same exception object must reach the previous handler, not a wrapper.
		assertSame(crash, handedOn[0]);
		assertTrue(outbox[0].contains(marker));
		File[] logs = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.startsWith("crash_"));
		assertNotNull(logs);
		// Exactly one crash_ file, so a single crash writes one log.
		assertEquals(1, logs.length);
	}

	@Test
	public void weChatResponseIsBroadcastAndTheEntryCloses() {
		// Starts at -1, so 0 can only come from the broadcast.
		int[] errCode = { -1 };
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				errCode[0] = intent.getIntExtra("errCode", -1);
			}
		}, new IntentFilter(WXEntryActivity.weixinCallbackAction), Context.RECEIVER_NOT_EXPORTED);
		// The entry screen is given ERR_CODE 0, and setup runs its creation.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra(com.tencent.mm.sdk.openapi.IWXAPI.ERR_CODE, 0)).setup().get();
		AppFlow.await(() -> errCode[0] == 0);
		// After broadcasting the response, the entry screen must be finishing.
		assertTrue(entry.isFinishing());
	}
}
