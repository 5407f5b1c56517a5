package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs an operation of the given type on a card through /card/operateCard and updates the cached
 * card from the reply.
 */
public class OperateCardByTypeRequest extends BaseHttpTask {
	private String cardId;

	@Override
	public final String getTag() {
		return "/card/operateCard";
	}

	@Override
	public final void setResult(JSONObject result) {
		try {
			responseRet = CardUtils.getResultCode(result);
			if (responseRet.equals("0")) {
				CardUtils.fillCardInfoById(CardUtils.getFirstDataItem(result), cardId);
			}
			broadcast("com.brinetor.wevip.kCBOperateCardResponse");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void buildParams(String... params) {
		// Needs two params: cardId, type.
		this.cardId = params[0];
		this.requestParams.put("cardId", params[0]);
		this.requestParams.put("type", params[1]);
		super.buildParams(params);
	}
}
