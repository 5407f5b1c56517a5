/*
 * Logs in end to end. logIn registers a receiver for kCBLoginResponse, then creates task 3 from
 * HttpTaskFactory, fills it and executes it. It then pumps the main looper until the broadcast
 * arrives, and returns that broadcast. The test checks the cached current user after a good
 * password, and the ret and msg extras after a wrong one.
 */
package com.brinetor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.request.LoginPhoneRequest;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Log-in through HttpTaskFactory and the real LoginPhoneRequest against the running stand-in
 * server (seeded customer 13800000001 / abc123).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

	@Test
	public void logInFillsTheCurrentUserAndAWrongPasswordGivesTheServersMessage() throws Exception {
		Intent ok = logIn("13800000001", "abc123");
		// The user is read from DataCache right after the broadcast, so these checks need it
		// cached by the time the reply is sent.
		assertEquals("0", ok.getStringExtra("kResponseRet"));
		CustomerInfo user = DataCache.getCurrentUser();
		assertEquals("1001", user.getId());
		assertEquals("张三", user.getName());
		assertNotNull(user.getToken());

		Intent wrong = logIn("13800000001", "not-the-password");
		// A failed log-in reports "-1" and passes the server's message through unchanged.
		assertEquals("-1", wrong.getStringExtra("kResponseRet"));
		assertEquals("密码错误", wrong.getStringExtra("kResponseMsg"));
	}

	/** Sends task 3 as a screen does and waits for its kCBLoginResponse broadcast. */
	private static Intent logIn(String phone, String pass) throws InterruptedException {
		final List<Intent> received = new ArrayList<Intent>();
		Context app = RuntimeEnvironment.getApplication();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		};
		// Registered before the task runs, so a quick reply cannot arrive with nobody listening.
		app.registerReceiver(receiver, new IntentFilter("com.brinetor.wevip.kCBLoginResponse"), Context.RECEIVER_NOT_EXPORTED);
		HttpRequest<?> task = HttpTaskFactory.getInstance().createTask(3);
		assertTrue(task instanceof LoginPhoneRequest);
		// Arguments in order: phone, password, device name.
		task.setData(phone, pass, "robolectric");
		HttpTaskFactory.execute(task);
		// Each pass delivers whatever the main looper has queued and then sleeps 20 ms, up to a 20
		// s deadline; if it expires, the assertion below fails with its message.
		for (long end = System.currentTimeMillis() + 20000; received.isEmpty() && System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Unregistered before asserting, so a failure leaves no receiver behind, and each call
		// registers its own receiver.
		app.unregisterReceiver(receiver);
		assertFalse("no kCBLoginResponse broadcast", received.isEmpty());
		// If more than one broadcast came, only the first is returned.
		return received.get(0);
	}
}
