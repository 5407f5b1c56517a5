/*
 * Looks up an amount from a card id, product id and card number. On code "0" with data, it
 * broadcasts "kCBFetchCardMoneyResponse" with the first item's money as a string. Empty data,
 * other codes or a JSONException give the same broadcast without a value.
 */
package com.brinetor.http.business;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.request.CardUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据卡ID、产品ID和卡号查询金额
 *
 */
public class CardNoByMoneyRequest extends BaseHttpTask {

	private String cid;
	private String pid;
	private String cardNo;

	@Override
	public final String getTag() {
		return "/card/getCardNoByMoney";
	}

	@Override
	public final void setResult(JSONObject responseJson) {
		responseRet = CardUtils.getResultCode(responseJson);
		if (responseRet.equals("0")) {
			JSONArray array;
			try {
				array = CardUtils.getDataArray(responseJson);
				if (array == null || array.length() == 0){
					broadcast("kCBFetchCardMoneyResponse");
					return;
				}
				JSONObject moneyObj =  array.optJSONObject(0);
				// optInt yields 0 when "money" is missing or not numeric, so such an item is
				// broadcast as "0".
				int money = moneyObj.optInt("money");
				broadcast("kCBFetchCardMoneyResponse", String.valueOf(money));
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (responseRet.equals("9")) {
		}
		broadcast("kCBFetchCardMoneyResponse");
	}

	@Override
	public final void setParams(String[] params) {
		// Expects at least three entries: card id, product id, card number.
		this.cid = params[0];
		this.pid = params[1];
		this.cardNo = params[2];
		requestParams.put("cid", cid);
		requestParams.put("pid", pid);
		requestParams.put("card_no", cardNo);
		super.setParams(params);

	}

}
