/*
 * On a result equal to AlipayHelper.callback, queries the order at once, then polls through
 * timerTask every 3 seconds after a first 3-second delay, and shows a progress dialog; any other
 * result is shown as a toast.
 */
package com.brinetor.wevip.send;

import com.brinetor.third_party.alipay.AlipayHelper;
import com.brinetor.third_party.alipay.PayCallback;

final class StoreRequestListener implements PayCallback {

    final SendStoreActivity activity;

    StoreRequestListener(SendStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayResult(int result, String message) {
        if (result == AlipayHelper.callback) {
            activity.queryOrder(activity.orderNo);
            // Requires that timerTask has not been scheduled before and that timer has not been
            // cancelled; java.util.Timer throws IllegalStateException otherwise.
            activity.timer.schedule(activity.timerTask, 3000, 3000);
            activity.showProgressDialog();
        } else {
            activity.showToast(message);
        }
    }
}
