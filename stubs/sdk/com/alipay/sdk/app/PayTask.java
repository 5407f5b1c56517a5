// Stands in for the Alipay payment SDK's PayTask (the SDK is not served on Maven Central).
// A billing service: every order it is shown is left unpaid ("6001", the payer left the cashier).
// Only a test's own call to payNextOrder() makes the next order paid: it then sends the stand-in
// server the payment notice for that order (POST /pay/notify with order_no), as Alipay notifies
// a merchant, and answers "9000". Nothing in the app calls payNextOrder().
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayTask {
	private static final String NOTIFY_URL = "https://test.memberapi.example/pay/notify";
	private static boolean payNext;

	public PayTask(Activity activity) {
	}

	/** For tests only: the person at the cashier pays the next order shown. */
	public static synchronized void payNextOrder() {
		payNext = true;
	}

	private static synchronized boolean takePayment() {
		boolean pay = payNext;
		payNext = false;
		return pay;
	}

	public String pay(String orderInfo, boolean showLoading) {
		if (!takePayment()) {
			return "resultStatus={6001};memo={操作已经取消。};result={}";
		}
		int start = orderInfo.indexOf("out_trade_no=\"") + 14;
		String orderNo = orderInfo.substring(start, orderInfo.indexOf('"', start));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(NOTIFY_URL).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(("order_no=" + URLEncoder.encode(orderNo, "UTF-8")).getBytes("UTF-8"));
			}
			if (conn.getResponseCode() != 200) {
				return "resultStatus={4000};memo={notify " + conn.getResponseCode() + "};result={}";
			}
		} catch (Exception e) {
			return "resultStatus={6002};memo={" + e + "};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}
