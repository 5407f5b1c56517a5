/*
 * Shares or gives a card to another person by phone. A successful reply is merged into the local
 * card with the same id, then the share-or-give response is broadcast.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

public class ShareOrGiveCardRequest extends BaseHttpTask
{

    private String cardId;

    @Override
    public final String getTag()
    {
        return "/card/shareOrGive";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        try
        {
            // Any exception here is swallowed silently, which also skips the broadcast.
            responseRet = CardUtils.getResultCode(result);
            if (Integer.parseInt(responseRet) == 0){
                JSONObject cardObject = CardUtils.getFirstDataItem(result);
                if (cardObject != null)
                    CardUtils.fillCardInfoById(cardObject, this.cardId);
            }
            broadcast("com.brinetor.wevip.kCBShareOrGiveCardResponse");
        }
        catch (Exception e){}
    }

    @Override
    public final void buildParams(String... params)
    {
        // params order is card id, type, name, phone, message, check. The card id is also kept for
        // setResult.
        this.cardId = params[0];
        this.requestParams.put("cardId", params[0]);
        this.requestParams.put("type", params[1]);
        this.requestParams.put("name", params[2]);
        this.requestParams.put("phone", params[3]);
        this.requestParams.put("message", params[4]);
        this.requestParams.put("check", params[5]);
        super.buildParams(params);
    }
}
