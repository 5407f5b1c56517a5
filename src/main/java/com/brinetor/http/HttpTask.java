/*
 * Runs one request: post() form-encodes the request's params, posts them, and reads the reply as
 * text, which run() parses as JSON. On any exception, a reply carrying FAILURE_CODE and
 * FAILURE_MESSAGE is built instead. Code and message are set on the request, then a redirect if
 * the code is KICKED_CODE, then setResult, so all of them are in place before setResult runs. The
 * listener hears only about failures.
 */
package com.brinetor.http;

import com.brinetor.http.request.CardUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs one request on a pool thread: posts its params form-encoded and hands the reply to it. A
 * failed call gets a failure reply, so every request still reports to its screen.
 */
public class HttpTask implements Runnable {
	static final String FAILURE_CODE = "-1";
	static final String FAILURE_MESSAGE = "网络连接失败";
	/** The code the server answers when the session is no longer valid. */
	static final String KICKED_CODE = "-100";

	private final MessageListener listener;
	private final HttpRequest<?> request;

	public HttpTask(MessageListener listener, HttpRequest<?> request) {
		this.listener = listener;
		this.request = request;
	}

	@Override
	public void run() {
		JSONObject json;
		boolean failed = false;
		try {
			json = new JSONObject(post());
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
			Map<String, String> reply = new HashMap<String, String>();
			reply.put("code", FAILURE_CODE);
			reply.put("message", FAILURE_MESSAGE);
			json = new JSONObject(reply);
		}
		request.setCode(CardUtils.getResultCode(json));
		request.setMessage(CardUtils.getRemindMessage(json));
		if (KICKED_CODE.equals(CardUtils.getResultCode(json))) {
			request.setRedirect("com.brinetor.wevip.kCBUserKickedResponse");
		}
		request.setResult(json);
		// A null listener is allowed; the message is then not shown.
		if (failed && listener != null) {
			listener.showMessage(FAILURE_MESSAGE);
		}
	}

	private String post() throws IOException {
		// A null getUrl() falls back to HttpTaskFactory.buildUrl.
		String url = request.getUrl() != null ? request.getUrl() : HttpTaskFactory.buildUrl(request);
		StringBuilder body = new StringBuilder();
		for (Object item : request.getParams().entrySet()) {
			Map.Entry entry = (Map.Entry) item;
			// Null values are skipped. Keys and values are UTF-8 URL-encoded and pairs are joined
			// with '&', so {a="x y", b=null} gives "a=x+y".
			if (entry.getValue() == null) {
				continue;
			}
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		try {
			out.write(body.toString().getBytes("UTF-8"));
		} finally {
			HttpTaskFactory.closeQuietly(out);
		}
		InputStream in;
		// When getInputStream throws, the connection is disconnected and the exception goes back
		// to run(), which turns it into the failure reply.
		try {
			in = connection.getInputStream();
		} catch (IOException e) {
			connection.disconnect();
			throw e;
		}
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1;) {
				buffer.write(chunk, 0, n);
			}
			// Decoding once at the end keeps multibyte characters split across 4096-byte chunks
			// intact.
			return buffer.toString("UTF-8");
		} finally {
			HttpTaskFactory.closeQuietly(in);
		}
	}
}
