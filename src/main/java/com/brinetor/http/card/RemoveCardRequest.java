/*
 * Asks the server to run operation type 8 on a card and, on code "0", deletes the entry with that
 * id from the cached removed-cards list, then broadcasts. setParams must run first, because
 * setResult matches against the cardId it stores.
 */
package com.brinetor.http.card;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CusCardInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.List;

import org.json.JSONObject;

public class RemoveCardRequest extends BaseHttpTask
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

		if (responseRet.equals("0"))
		{
			// setResult expects a removed-cards list in the cache; DeleteCardRequest creates one
			// when it moves a card there.
			CusCardInfo removedCards = DataCache.getRemovedCards();
			List<InsertCardInfo> cards = removedCards.getList();
			
			for(int i = 0; i < cards.size(); i++){
				InsertCardInfo insertCardInfo = cards.get(i);
				// Ids match when they are the same reference, which covers both being null, or
				// equal strings. Only the first match is removed, and the loop stops right after
				// changing the list.
				if(insertCardInfo.getCardID() == cardId || (cardId != null && cardId.equals(insertCardInfo.getCardID()))){
					cards.remove(insertCardInfo);
					removedCards.setList(cards);
					DataCache.saveRemovedCards(removedCards);
					break;
				}
			}
		}

		// The broadcast goes out whatever the result code, and even when no cached card matched.
		broadcast("com.brinetor.wevip.kCBCompleteRemoveCardResponse");
	}

	@Override
	public final void setParams(String[] params)
	{
		cardId = params[0];
		requestParams.put("cardId", cardId);
		requestParams.put("type", String.valueOf(8));
		super.setParams(params);
	}

}
