package com.brinetor.third_party.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * Hands an order to the Alipay SDK off the main thread and reports its result status on the main
 * thread.
 */
public class AlipayHelper {
	/** The result status of a paid order. */
	public static int callback = 9000;
	private final Activity activity;

	public AlipayHelper(Activity activity) {
		this.activity = activity;
	}

	public void pay(String orderNo, String subject, String body, String amount, final PayCallback payCallback) {
		final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + amount + "\"";
		new Thread(() -> {
			String result = new PayTask(activity).pay(orderInfo, true);
			int status = Integer.parseInt(field(result, "resultStatus"));
			String memo = field(result, "memo");
			activity.runOnUiThread(() -> payCallback.onPayResult(status, memo));
		}).start();
	}

	private static String field(String result, String key) {
		int start = result.indexOf(key + "={") + key.length() + 2;
		return result.substring(start, result.indexOf('}', start));
	}
}
