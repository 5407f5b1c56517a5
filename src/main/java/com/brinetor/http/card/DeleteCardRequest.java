/*
 * Asks the server to run operation type 4 on a card and, on success, moves that card from the
 * current card list to the cached removed-cards list, then broadcasts. setParams must run first,
 * because setResult uses the cardId it stores.
 */
package com.brinetor.http.card;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CusCardInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 此接口为删除卡的接口，逻辑删除，只是将删除状态进行变更。
 */
public class DeleteCardRequest extends BaseHttpTask
{
	private String cardId;
	@Override
	public final String getTag()
	{
		return "/card/operateCard";
	}

	@Override
	public final void setResult(JSONObject result)
	{
		responseRet = CardUtils.getResultCode(result);

		// parseInt accepts any numeric form, so "00" also counts as success, while a non-numeric
		// code throws NumberFormatException.
		if (Integer.parseInt(responseRet) == 0)
		{
			CusCardInfo cardList = DataCache.getCurrentCard();
			List<InsertCardInfo> cards = cardList.getList();
			// If no card has this id, the caches stay unchanged but the broadcast still goes out.
			InsertCardInfo cardInfo = CardUtils.findCardById(cardId);
			
			if(cardInfo != null){
				// List.remove uses equals, so the card leaves this list only if the found object
				// equals one of its elements.
				cards.remove(cardInfo);
				DataCache.setCurrentCard(cardList);
				
				cardInfo.setIsRemoved(true);
				CusCardInfo removedCard = DataCache.getRemovedCards();
				// The removed-cards list is created empty the first time a card is deleted.
				if(removedCard == null){
					removedCard = new CusCardInfo();
					removedCard.setList(new ArrayList<InsertCardInfo>());
				}
				removedCard.getList().add(cardInfo);
				DataCache.saveRemovedCards(removedCard);
			}
		}

		broadcast("com.brinetor.wevip.kCBDeleteCardResponse");
	}

	@Override
	public final void setParams(String[] params)
	{
		cardId = params[0];
		requestParams.put("cardId", cardId);
		requestParams.put("type", String.valueOf(4));
		super.setParams(params);
	}

}
