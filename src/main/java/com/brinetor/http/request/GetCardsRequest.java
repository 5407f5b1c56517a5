/*
 * setParams sends params[0] as "removed" and remembers whether it is "1". setResult then builds a
 * new card for each data element, marking every card with that flag. On code "0" or "9", the built
 * list (empty when data is missing) replaces either the removed-cards cache or the current-cards
 * cache; any other code leaves both untouched. The broadcast follows unless parsing throws.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CusCardInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's cards in use (params[0] "0") or removed cards ("1") and replaces that cached
 * list; "9" means the user has none.
 */
public class GetCardsRequest extends BaseHttpTask {
	/**
	 * Set in setParams and read in setResult, so setParams must run first. It is false for any
	 * params[0] other than "1".
	 */
	private boolean removed;

	@Override
	public final String getTag() {
		return "/card/getCards";
	}

	@Override
	public final void setResult(JSONObject result) {
		try {
			responseRet = CardUtils.getResultCode(result);
			if (responseRet.equals("0") || responseRet.equals("9")) {
				List<InsertCardInfo> cards = new ArrayList<InsertCardInfo>();
				JSONArray array = CardUtils.getDataArray(result);
				for (int i = 0; array != null && i < array.length(); i++) {
					InsertCardInfo card = new InsertCardInfo();
					CardUtils.fillCardInfo(array.getJSONObject(i), card, removed);
					cards.add(card);
				}
				CusCardInfo cardInfo = new CusCardInfo();
				cardInfo.setList(cards);
				if (removed)
					DataCache.saveRemovedCards(cardInfo);
				else
					DataCache.setCurrentCard(cardInfo);
			}
			broadcast("com.brinetor.wevip.kCBFetchCardListResponse");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setParams(String[] params) {
		removed = "1".equals(params[0]);
		requestParams.put("removed", params[0]);
		super.setParams(params);
	}
}
