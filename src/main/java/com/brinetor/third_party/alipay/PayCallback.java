package com.brinetor.third_party.alipay;

/**
 * Result of a payment: the SDK's result status (AlipayHelper.callback when paid) and its memo.
 */
public interface PayCallback {
	void onPayResult(int result, String message);
}
