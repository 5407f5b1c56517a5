/*
 * Fetches the cards one company offers and adds them to the cached add-card list, then broadcasts
 * a completion action. setParams must run before sending so that "cid" is in requestParams.
 * setResult turns each JSON entry into an AddCardInfo, fixes up its logo and picture URLs, sets
 * the member and recharge flags, and saves the list through DataCache. Any result code other than
 * "0" or "9" skips parsing but still broadcasts.
 */
package com.brinetor.http.business;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.AddCardInfo;
import com.brinetor.http.info.AddCardList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyCardListRequest extends BaseHttpTask
{
	@Override
	public final void setParams(String[] params)
	{
		// params[0] is the company id, so the array must have at least one element.
		requestParams.put("cid", params[0]);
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
				// The cached list is extended, not replaced, so entries from earlier replies stay;
				// each reply adds one new AddCardInfo per array element without checking for
				// existing ids.
				AddCardList cardList = DataCache.getAddCards();
				if (cardList == null)
				{
					cardList = new AddCardList();
					cardList.setList(new ArrayList<AddCardInfo>());
				}

				JSONArray cards = CardUtils.getDataArray(json);

				if (cards == null)
				{
					DataCache.saveAddCards(cardList);
					broadcast("com.brinetor.wevip.kCBFetchCompanyCardListResponse");
					return;
				}

				for (int i = 0; i < cards.length(); i++)
				{
					AddCardInfo addCardInfo = new AddCardInfo();
					// The entry joins the list before its fields are set, so a JSONException
					// partway through leaves a partly filled entry in the in-memory list and skips
					// both the save and the broadcast.
					cardList.getList().add(addCardInfo);

					JSONObject card = (JSONObject) cards.get(i);
					addCardInfo.setCardID(card.optString("id"));
					addCardInfo.setCardName(card.optString("product_name"));
					addCardInfo.setCompanyID(card.optString("cid"));
					addCardInfo.setCompanyName(card.optString("company_name"));
					addCardInfo.setMoney(card.optString("price"));

					String cardCompanyLogoUrl = card.optString("logo");
					if (cardCompanyLogoUrl != null && cardCompanyLogoUrl.length() != 0 && !"null".equals(cardCompanyLogoUrl))
					{
						if (!cardCompanyLogoUrl.startsWith("http://") && !cardCompanyLogoUrl.startsWith("https://"))
							addCardInfo.setLogoUrl(CardUtils.logoBaseUrl + cardCompanyLogoUrl);
						else
							addCardInfo.setLogoUrl(cardCompanyLogoUrl);
					}
					else
					{
						addCardInfo.setLogoUrl("");
					}

					String cardCompanyPicUrl = card.optString("front_photo");
					// This uses the same rule as the logo, except that relative picture paths are
					// prefixed with CardUtils.shopUrl.
					if (cardCompanyPicUrl != null && cardCompanyPicUrl.length() != 0 && !"null".equals(cardCompanyPicUrl))
					{
						if (!cardCompanyPicUrl.startsWith("http://") && !cardCompanyPicUrl.startsWith("https://"))
							addCardInfo.setPicUrl(CardUtils.shopUrl + cardCompanyPicUrl);
						else
							addCardInfo.setPicUrl(cardCompanyPicUrl);
					}
					else
					{
						addCardInfo.setPicUrl("");
					}

					addCardInfo.setCardDescription(card.optString("short_description"));
					addCardInfo.setMaxPrice(card.optString("max_recharge"));
					addCardInfo.setMinPrice(card.optString("min_recharge"));
					addCardInfo.setRebate(card.optString("discount"));
					addCardInfo.setValidDate(card.optString("expired_date"));
					
					// "type" must parse as an integer; a missing or non-numeric value throws
					// NumberFormatException, which the JSONException handler does not catch. Types
					// 1 and 5 mark a member card.
					int cardType = Integer.parseInt(card.optString("type"));
					if(cardType == 1 || cardType == 5){
						addCardInfo.setMemberCard(true);
					}
					else{
						addCardInfo.setMemberCard(false);
					}
					
					if(card.optString("signed").equals("0")){// 不支持充值
						addCardInfo.setNotSupport(true);
					}
					else if(card.optString("signed").equals("1")){
						addCardInfo.setNotSupport(false);
					}
				}

				DataCache.saveAddCards(cardList);
			}

			broadcast("com.brinetor.wevip.kCBFetchCompanyCardListResponse");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final String getTag()
	{
		return "/business/getBusinessCards";
	}
}
