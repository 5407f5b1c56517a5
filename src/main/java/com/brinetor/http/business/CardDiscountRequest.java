/*
 * Asks for a card's discount given a card id and an amount. On code "0" with data, it broadcasts
 * "kCBFetchCardDiscountResponse" carrying the first item's "name". Every other outcome, including
 * a JSONException, broadcasts the same action with no value.
 */
package com.brinetor.http.business;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.request.CardUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询会员卡折扣
 *
 */
public class CardDiscountRequest extends BaseHttpTask {

	@Override
	public final String getTag() {
		return "/card/getDiscountInfo";
	}

	@Override
	public final void setResult(JSONObject responseJson) {
		responseRet = CardUtils.getResultCode(responseJson);
		if (responseRet.equals("0")) {
			JSONArray array;
			try {
				array = CardUtils.getDataArray(responseJson);
				if (array == null || array.length() == 0){
					broadcast("kCBFetchCardDiscountResponse");
					return;
				}
				JSONObject discountObj =  array.optJSONObject(0);
				String discount = discountObj.optString("name");
				broadcast("kCBFetchCardDiscountResponse", discount);
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (responseRet.equals("9")) {
		}
		broadcast("kCBFetchCardDiscountResponse");
	}

	@Override
	public final void setParams(String[] params) {
		// Needs two entries: params[0] is sent as cid and params[1] as money.
		requestParams.put("cid", params[0]);
		requestParams.put("money", params[1]);
		super.setParams(params);

	}

}
