package com.brinetor.testsupport;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: waiting for the app's background requests, and the stand-in server's test pages. */
public final class AppTestSupport {
	public static final String SERVER = "https://test.memberapi.example";

	private AppTestSupport() {
	}

	/** Runs the main looper until the condition holds (requests run on pool threads), at most 20 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached in 20 s");
	}

	/** GET (no form) or POST (name, value, ...) to the stand-in server; returns the body. */
	public static String call(String path, String... form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
		if (form.length > 0) {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < form.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(form[i]).append('=')
						.append(URLEncoder.encode(form[i + 1], "UTF-8"));
			}
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			return bytes.toString("UTF-8");
		}
	}

	/** The newest verification code the stand-in's SMS gateway sent to the phone. */
	public static String lastSmsCode(String phone) throws Exception {
		JSONArray sms = new JSONArray(call("/outbox/sms?phone=" + phone));
		return sms.getJSONObject(sms.length() - 1).getString("code");
	}
}
