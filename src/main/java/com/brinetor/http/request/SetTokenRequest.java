package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

/**
 * Hands the push service's device token of this phone to the backend; no screen waits for it.
 */
public class SetTokenRequest extends BaseHttpTask {

	@Override
	public final String getTag() {
		return "/account/setToken";
	}

	@Override
	public final void setResult(JSONObject result) {
		responseRet = CardUtils.getResultCode(result);
	}

	@Override
	public final void buildParams(String... params) {
		this.requestParams.put("device_token", params[0]);
		super.buildParams(params);
	}
}
