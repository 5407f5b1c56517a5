package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

/**
 * Checks that a card number belongs to the account of a phone, before a password is reset by card.
 */
public class CheckCardNumberRequest extends BaseHttpTask {

	@Override
	public final String getTag() {
		return "/account/checkCardNo";
	}

	@Override
	public final void setResult(JSONObject result) {
		responseRet = CardUtils.getResultCode(result);
		broadcast("com.brinetor.wevip.kCBCheckCardNumberResponse");
	}

	@Override
	public final void buildParams(String... params) {
		// Needs two params: phone, card_no.
		this.requestParams.put("phone", params[0]);
		this.requestParams.put("card_no", params[1]);
		super.buildParams(params);
	}
}
