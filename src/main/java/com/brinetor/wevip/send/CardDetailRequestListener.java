/*
 * Handles the payment result on the card detail screen: a result equal to AlipayHelper.callback
 * starts an order status query and shows a progress dialog, and any other result only shows the
 * returned message as a toast.
 */
package com.brinetor.wevip.send;

import com.brinetor.third_party.alipay.AlipayHelper;
import com.brinetor.third_party.alipay.PayCallback;

final class CardDetailRequestListener implements PayCallback {

    final SendCardDetailActivity activity;

    CardDetailRequestListener(SendCardDetailActivity sendCardDetailActivity) {
		super();
		activity = sendCardDetailActivity;
	}

	@Override
    public final void onPayResult(int result, String message) {
        if (result == AlipayHelper.callback) {
            activity.queryOrder(activity.orderNo);
            activity.showProgressDialog();
        } else {
            activity.showToast(message);
        }
    }
}
