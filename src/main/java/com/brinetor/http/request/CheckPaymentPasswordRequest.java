/*
 * Sends params[0] as "pass" to /account/checkPayPassword. It keeps the reply's code in
 * responseRet, then broadcasts the check-payment-password action; nothing else in the reply is
 * read.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

/**
 * Checks the payment password of the current user.
 */
public class CheckPaymentPasswordRequest extends BaseHttpTask {

	@Override
	public final String getTag() {
		return "/account/checkPayPassword";
	}

	@Override
	public final void setResult(JSONObject result) {
		responseRet = CardUtils.getResultCode(result);
		broadcast("com.brinetor.wevip.kCBCheckPaymentPasswordResponse");
	}

	@Override
	public final void buildParams(String... params) {
		this.requestParams.put("pass", params[0]);
		super.buildParams(params);
	}
}
