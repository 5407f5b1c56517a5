package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks how a card stands with a phone before it is shared or given: data[0] holds "status" ("1"
 * when the phone has an account), "shareStatus" and "sendStatus" ("1" when the card is already
 * shared with or given to it), sent on as the broadcast extra.
 */
public class CardManageRequest extends BaseHttpTask {

	@Override
	public final String getTag() {
		return "/card/checkPhone";
	}

	@Override
	public final void setResult(JSONObject result) {
		try {
			responseRet = CardUtils.getResultCode(result);
			JSONObject status = CardUtils.getFirstDataItem(result);
			broadcast("com.brinetor.wevip.kCBCheckPhoneNumResponse", status == null ? null : status.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void buildParams(String... params) {
		// Needs two params: cardId, phone.
		this.requestParams.put("cardId", params[0]);
		this.requestParams.put("phone", params[1]);
		super.buildParams(params);
	}
}
