/*
 * Sends params[0] as "pass" to /account/checkPassword. When the reply arrives it keeps only the
 * code in responseRet, then broadcasts the check-old-password action.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

/**
 * Checks the log-in password of the current user.
 */
public class CheckPasswordRequest extends BaseHttpTask {

	@Override
	public final String getTag() {
		return "/account/checkPassword";
	}

	@Override
	public final void setResult(JSONObject result) {
		responseRet = CardUtils.getResultCode(result);
		broadcast("com.brinetor.wevip.kCBCheckOldPasswordResponse");
	}

	@Override
	public final void buildParams(String... params) {
		this.requestParams.put("pass", params[0]);
		super.buildParams(params);
	}
}
