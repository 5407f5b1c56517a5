/*
 * Handles the Alipay result for ActivitiesDetailActivity. A result equal to AlipayHelper.callback
 * starts a trade-status request and shows progress. Any other result shows memoInfo as a toast.
 */
package com.brinetor.wevip.activities;

import com.brinetor.third_party.alipay.AlipayHelper;
import com.brinetor.third_party.alipay.PayCallback;

final class PayResultListener implements PayCallback {
	final ActivitiesDetailActivity activity;

	PayResultListener(ActivitiesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPayResult(int result, String memoInfo) {
		if (result == AlipayHelper.callback) {
			// 成功请求第三方验证
			ActivitiesDetailActivity.fetchTradeStatus(activity.orderNo);
			activity.showProgressDialog();
		} else {
			activity.showToast(memoInfo);
		}
	}
}
