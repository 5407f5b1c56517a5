/*
 * Activates a card by calling operateCard with type 1 and an activation code. On success the first
 * data item is merged into the local card with that id; on failure the remind message is kept. The
 * broadcast chosen depends on whether the caller marked the request as coming from add-card.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateCardRequest extends BaseHttpTask {

    private String cardId;
    private boolean fromAddCard;

    @Override
    public final String getTag() {
        return "/card/operateCard";
    }

    @Override
    public final void setResult(JSONObject result) {
        try {
            responseRet = CardUtils.getResultCode(result);
            // A non-numeric code throws NumberFormatException, which the JSONException handler
            // does not catch.
            if (Integer.parseInt(responseRet) == 0){
                JSONObject cardObject = CardUtils.getFirstDataItem(result);
                CardUtils.fillCardInfoById(cardObject, this.cardId);
            } else {
                responseMsg = CardUtils.getRemindMessage(result);
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        // This runs outside the try, so a JSONException still leads to a broadcast.
        if (fromAddCard)
            broadcast("kCBAddAndActiveCardResponse");
        else
            broadcast("com.brinetor.wevip.kCBActiveUserCardResponse");
    }

    @Override
    public final void buildParams(String... params) {
        this.cardId = params[0];
        this.requestParams.put("cardId", this.cardId);
        this.requestParams.put("active_code", params[1]);
        // Only the exact third param "IsFromAddCard" sets the flag; a null or any other value
        // leaves it false.
        if (params[2] != null) {
            if ("IsFromAddCard".equals(params[2]))
                this.fromAddCard = true;
        }
        this.requestParams.put("type", String.valueOf(1));
        super.buildParams(params);
    }
}
