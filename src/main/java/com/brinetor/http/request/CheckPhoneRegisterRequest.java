package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

/**
 * Asks whether a phone number has an account; code "0" means it has.
 */
public class CheckPhoneRegisterRequest extends BaseHttpTask {

	@Override
	public final String getTag() {
		return "/account/checkPhone";
	}

	@Override
	public final void setResult(JSONObject result) {
		responseRet = CardUtils.getResultCode(result);
		broadcast("com.brinetor.wevip.kCBCheckPhoneRegisterResponse");
	}

	@Override
	public final void buildParams(String... params) {
		this.requestParams.put("phone", params[0]);
		super.buildParams(params);
	}
}
