package com.brinetor.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brinetor.wevip.R;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.login.PasswordLoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Following the app from screen to screen, and reading the stand-in server's outbox and state. */
public final class AppFlow {
	private static final String SERVER = "https://test.memberapi.example";

	/** Runs the main looper until cond holds (HTTP replies arrive from pool threads); fails after 15 s. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** As await, with the main looper's clock moving on, so animations and delayed posts run too. */
	public static void play(BooleanSupplier cond) {
		await(() -> {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			return cond.getAsBoolean();
		});
	}

	/** Waits for the next screen the app starts and returns the app's intent for it. */
	public static Intent nextStarted() {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for the next screen the app starts, checks it is cls, and starts it with the app's intent. */
	public static <T extends Activity> T follow(Class<T> cls) {
		Intent next = nextStarted();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/**
	 * Logs in through the password screen (the real log-in request) with remember-password on or off;
	 * returns the intent of the screen the log-in opens next (gesture set-up or home).
	 */
	public static Intent logIn(String phone, String password, boolean remember) {
		DataCache.currentUser = null;
		HomeHelpCardManager.setRememberPassword(remember);
		PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class)
						.putExtra(AppConstants.keyPhoneNum, phone)).setup().get();
		((EditText) login.findViewById(R.id.pwd_edit)).setText(password);
		login.findViewById(R.id.step_next).performClick();
		return nextStarted();
	}

	/** The last verification code the stand-in's SMS gateway sent to phone. */
	public static String smsCode(String phone) throws Exception {
		JSONArray sent = new JSONArray(get("/outbox/sms?phone=" + phone));
		assertNotNull(sent.optJSONObject(sent.length() - 1));
		return sent.getJSONObject(sent.length() - 1).getString("code");
	}

	/** The stand-in server's whole state. */
	public static JSONObject state() throws Exception {
		return new JSONObject(get("/state"));
	}

	private static String get(String path) throws Exception {
		try (InputStream in = new URL(SERVER + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}
}
