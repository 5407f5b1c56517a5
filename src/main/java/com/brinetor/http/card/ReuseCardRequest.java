/*
 * Asks "/card/operateCard" with type 7 to restore a card. On result "0" it moves that card from
 * DataCache's removed list back to the current list and clears its removed flag. addParams must
 * run before setResult, because it stores the card ID taken from params[0]. The response action is
 * broadcast for every result code.
 */
package com.brinetor.http.card;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.request.CardUtils;
import com.brinetor.http.info.CusCardInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.data.DataCache;

import java.util.List;

import org.json.JSONObject;

public class ReuseCardRequest extends BaseHttpTask {
	/**
	 * Card ID from params[0], used to find the card in the removed list.
	 */
	private String cardId;
	@Override
	public final void addParams(String[] params) {
		cardId = params[0];
		requestParams.put("cardId", cardId);
		requestParams.put("type", String.valueOf(7));
		super.addParams(params);
	}

	@Override
	public final String getTag() {
		return "/card/operateCard";
	}


	@Override
	public final void setResult(JSONObject root) {
		responseRet = CardUtils.getResultCode(root);
		if (responseRet.equals("0")) {
			
			CusCardInfo removedCards = DataCache.getRemovedCards();
			List<InsertCardInfo> cards = removedCards.getList();
			// Only the first matching card is moved, and the break stops iteration over the
			// changed list. With no match both caches stay as they were, but the action is still
			// broadcast.
			for (int i = 0; i < cards.size(); i++) {
				InsertCardInfo card = cards.get(i);
				if (card.getCardID().equals(cardId)) {
					cards.remove(card);
					removedCards.setList(cards);
					DataCache.saveRemovedCards(removedCards);
					// The flag is cleared before the card joins the current list, so the current
					// list does not hold it marked as removed.
					card.setIsRemoved(false);
					
					CusCardInfo currentCards = DataCache.getCurrentCard();
					currentCards.getList().add(card);
					DataCache.setCurrentCard(currentCards);
					break;
				}
			}
		}
		broadcastAction("com.brinetor.wevip.kCBReUseCardResponse");
	}

}
