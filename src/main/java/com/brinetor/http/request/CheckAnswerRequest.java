package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

/**
 * Checks the answers to the security questions of the account of a phone.
 */
public class CheckAnswerRequest extends BaseHttpTask {

	@Override
	public final String getTag() {
		return "/account/checkAnswer";
	}

	@Override
	public final void setResult(JSONObject result) {
		responseRet = CardUtils.getResultCode(result);
		broadcast("com.brinetor.wevip.kCBCheckAnswerQuestionResponse");
	}

	@Override
	public final void buildParams(String... params) {
		// Needs two params: phone, and the answers as "id:answer" pairs joined by "#".
		this.requestParams.put("phone", params[0]);
		this.requestParams.put("answer", params[1]);
		super.buildParams(params);
	}
}
