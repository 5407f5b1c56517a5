/*
 * Fetches the consumption records of one card and stores them in the cached ConsumeList under that
 * card's id, replacing earlier records for the card, then broadcasts. setCardInfo must be called
 * before setParams, since both setParams and setResult read cardInfo. Each JSON entry becomes a
 * ConsumeInfo with a positive amount, the card's initial money and a store phone taken from the
 * mobile or the landline field.
 */
package com.brinetor.http.card;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.ConsumeList;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeListRequest extends BaseHttpTask
{
	private InsertCardInfo cardInfo;

	public void setCardInfo(InsertCardInfo cardInfo)
	{
		this.cardInfo = cardInfo;
	}

	@Override
	public final String getTag()
	{
		return "/account/getConsumers";
	}

	@Override
	public final void setParams(String[] params)
	{
		// The card id comes from cardInfo, not from params.
		requestParams.put("cardId", cardInfo.getCardID());
		super.setParams(params);
	}

	@Override
	public final void setResult(JSONObject json)
	{
		try
		{
			responseRet = CardUtils.getResultCode(json);

			if (responseRet.equals("0") || responseRet.equals("9"))
			{
				ConsumeList consumeList = DataCache.getConsumes();
				if (consumeList == null)
				{
					consumeList = new ConsumeList();
				}
				List<ConsumeInfo> consumes = new ArrayList<ConsumeInfo>();
				// The new list is attached before parsing, so a "0" or "9" reply replaces this
				// card's records even when the array is empty; other cards' lists stay.
				consumeList.setList(cardInfo.getCardID(), consumes);

				JSONArray consumeArray = CardUtils.getDataArray(json);
				if (consumeArray == null || consumeArray.length() == 0)
				{
					DataCache.saveConsumes(consumeList);
					broadcast("com.brinetor.wevip.kCBFetchConsumeListResponse");
					return;
				}

				for (int i = 0; i < consumeArray.length(); i++)
				{
					ConsumeInfo consume = new ConsumeInfo();
					consumes.add(consume);

					JSONObject consumeObj = (JSONObject) consumeArray.get(i);
					consume.setConsumeID(consumeObj.optString("id"));
					consume.setRecharge(false);
					consume.setConsumeType("card_debit");
					// Math.abs turns debits positive, so -25.5 becomes 25.5, and the consume money
					// copies it. A missing "money" gives NaN from optDouble, which stays NaN.
					consume.setMoney((float)Math.abs(consumeObj.optDouble("money")));
					consume.setConsumeMoney(consume.getMoney());
					consume.setInitialMoney(Float.valueOf(cardInfo.getInitialMoney()));
					consume.setOrderID(consumeObj.optString("serial"));
					consume.setDate(consumeObj.optString("use_date"));
					consume.setContex(consumeObj.optString("description"));
					consume.setUserName(consumeObj.optString("name"));
					consume.setUserPhoneNumber(consumeObj
							.optString("customer_phone"));
					consume.setStoreName(consumeObj.optString("store_name"));
					
					// store_mobile is used when it is non-empty, and a JSON null counts as
					// non-empty because it reads as the text "null"; otherwise store_phone is
					// used.
					if(consumeObj.optString("store_mobile") != null && consumeObj.optString("store_mobile").length() != 0)
						consume.setStorePhoneNumber(consumeObj.optString("store_mobile"));
					else
						consume.setStorePhoneNumber(consumeObj.optString("store_phone"));
					
					// This overrides the "card_debit" set above, so every record ends with type
					// "consume".
					consume.setConsumeType("consume");
					consume.setCardInfo(cardInfo);
				}

				DataCache.saveConsumes(consumeList);
			}

			broadcast("com.brinetor.wevip.kCBFetchConsumeListResponse");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
