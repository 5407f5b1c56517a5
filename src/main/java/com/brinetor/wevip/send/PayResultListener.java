/*
 * Handles an Alipay payment result for a SendCardPayActivity. A code equal to
 * AlipayHelper.callback queries the order by orderNo and then calls onPaySuccess. Any other code
 * shows the result text as a toast.
 */
package com.brinetor.wevip.send;

import com.brinetor.third_party.alipay.AlipayHelper;
import com.brinetor.third_party.alipay.PayCallback;

final class PayResultListener implements PayCallback {
	final SendCardPayActivity host;

	PayResultListener(SendCardPayActivity activity) {
		this.host = activity;
	}

	@Override
	public void onPayResult(int code, String result) {
		if (code == AlipayHelper.callback) {
			host.queryOrder(host.orderNo);
			host.onPaySuccess();
		} else {
			host.showToast(result);
		}
	}
}
