/*
 * Deactivates a card by calling operateCard with type 2. The card id is recorded in the cached
 * opened-card map before the request and removed when the reply code is 0 or 9.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CBOpenCardMap;
import com.brinetor.wevip.data.DataCache;

import org.json.JSONObject;

public class OpenCardRequest extends BaseHttpTask {

    /**
     * Set in buildParams and read again in setResult to remove the same entry from the map.
     */
    private String cardId;

    @Override
    public final String getTag() {
        return "/card/operateCard";
    }

    @Override
    public final void setResult(JSONObject result) {
        responseRet = CardUtils.getResultCode(result);
        // Codes 0 and 9 take the same path. Any other code leaves the id in the opened-card map.
        if (Integer.parseInt(responseRet) == 0) {
            CBOpenCardMap cardMap = DataCache.getOpenedCardMap();
            cardMap.removeCardId(this.cardId);
            DataCache.saveOpenedCardMap(cardMap);
        } else if (Integer.parseInt(responseRet) == 9) {
            CBOpenCardMap cardMap = DataCache.getOpenedCardMap();
            cardMap.removeCardId(this.cardId);
            DataCache.saveOpenedCardMap(cardMap);
        }
        broadcast("com.brinetor.wevip.kCBOpenCardResponse");
    }

    @Override
    public final void buildParams(String... params) {
        this.cardId = params[0];
        this.requestParams.put("cardId", this.cardId);
        this.requestParams.put("type", String.valueOf(2));

        // A fresh map is created when none is cached yet, so the entry can always be recorded.
        CBOpenCardMap cardMap = DataCache.getOpenedCardMap();
        if (cardMap == null)
            cardMap = new CBOpenCardMap();
        // The card id serves as both key and value.
        cardMap.setOpenedCardByCardId(this.cardId, this.cardId);

        DataCache.saveOpenedCardMap(cardMap);
        super.buildParams(params);
    }
}
