/*
 * Looks up a purchased card by order number. A newly seen card is placed at the front of the
 * cached current-card list. The card's JSON is broadcast only when it was added; a failing code
 * broadcasts null.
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

public class FindSubscriberRequest extends BaseHttpTask
{
    @Override
    public final String getTag()
    {
        return "/account/findSubscriber";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        try
        {
            responseRet = CardUtils.getResultCode(result);
            // A success whose card is already cached, or that has no data item, sends no broadcast
            // at all.
            if (Integer.parseInt(responseRet) == 0){
                JSONObject cardObject = CardUtils.getFirstDataItem(result);
                String cardJson = null;
                if (cardObject != null) {
                    cardJson = cardObject.toString();

                    // The lookup by the returned id keeps the same card from being inserted twice.
                    if (CardUtils.findCardById(cardObject.optString("id")) == null) {
                        InsertCardInfo insertCardInfo = new InsertCardInfo();
                        CardUtils.parseCardInfo(cardObject, insertCardInfo);

                        CusCardInfo cusCardInfo = DataCache.getCurrentCard();
                        List<InsertCardInfo> currentCards;
                        // With no cached card set yet, a new holder and list are created so the
                        // first card can be stored.
                        if (cusCardInfo == null) {
                            cusCardInfo = new CusCardInfo();
                            currentCards = new ArrayList<InsertCardInfo>();
                            cusCardInfo.setList(currentCards);
                        } else
                            currentCards = cusCardInfo.getList();

                        // Index 0 puts the newest card first in the cached list.
                        currentCards.add(0, insertCardInfo);
                        DataCache.setCurrentCard(cusCardInfo);

                        broadcast("com.brinetor.wevip.kCBBuyStoreCardResponse", cardJson);

                    }
                }
            } else {
                // On any non-zero code, listeners receive a null payload.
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
        this.requestParams.put("order_no", params[0]);
        super.buildParams(params);
    }
}
