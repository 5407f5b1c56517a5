/*
 * Claims a gift card by order number, activity id and product. A newly seen card is parsed and
 * placed at the front of the cached current-card list, and its JSON is broadcast with the
 * buy-store-card action. A failing code broadcasts null, and a success whose card is already
 * known, or missing, broadcasts nothing. The reply handling matches FindSubscriberRequest.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CusCardInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveGiftCardRequest extends BaseHttpTask
{
    @Override
    public final String getTag()
    {
        return "/api/receiveGiftCard";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        try
        {
            responseRet = CardUtils.getResultCode(result);
            if (Integer.parseInt(responseRet) == 0){
                JSONObject cardObject = CardUtils.getFirstDataItem(result);
                String cardJson = null;
                if (cardObject != null) {
                    cardJson = cardObject.toString();

                    // Cards already found by id are skipped, so repeated replies do not add
                    // duplicates.
                    if (CardUtils.findCardById(cardObject.optString("id")) == null) {
                        InsertCardInfo insertCardInfo = new InsertCardInfo();
                        CardUtils.parseCardInfo(cardObject, insertCardInfo);

                        CusCardInfo cusCardInfo = DataCache.getCurrentCard();
                        List<InsertCardInfo> currentCards;
                        // When no card set is cached, a new holder with an empty list is created
                        // before the insert.
                        if (cusCardInfo == null) {
                            cusCardInfo = new CusCardInfo();
                            currentCards = new ArrayList<InsertCardInfo>();
                            cusCardInfo.setList(currentCards);
                        } else
                            currentCards = cusCardInfo.getList();

                        // The received card goes first so it appears ahead of older cards.
                        currentCards.add(0, insertCardInfo);
                        DataCache.setCurrentCard(cusCardInfo);

                        broadcast("com.brinetor.wevip.kCBBuyStoreCardResponse", cardJson);

                    }
                }
            } else {
                broadcast("com.brinetor.wevip.kCBBuyStoreCardResponse", null);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void buildParams(String... params)
    {
        // The keys are sent exactly as written, including "orderno" and "activid_id".
        this.requestParams.put("orderno", params[0]);
        this.requestParams.put("activid_id", params[1]);
        this.requestParams.put("product", params[2]);
        super.buildParams(params);
    }
}
