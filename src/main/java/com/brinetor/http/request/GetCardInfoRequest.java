/*
 * Fetches one card's details by id and merges the first returned data item into the locally held
 * card with that id. It then broadcasts that card info is ready.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONException;
import org.json.JSONObject;

//get card info
public class GetCardInfoRequest extends BaseHttpTask {

    /**
     * Set in buildParams and reused in setResult, so both calls must go to the same instance.
     */
    private String cardId;

    @Override
    public final String getTag() {
        return "/card/getCardInfo";
    }

    @Override
    public final void setResult(JSONObject result) {
        try {
            responseRet = CardUtils.getResultCode(result);
            // On a non-zero code nothing is merged, but the broadcast still goes out.
            if (Integer.parseInt(responseRet) == 0){
                JSONObject cardObject = CardUtils.getFirstDataItem(result);
                CardUtils.fillCardInfoById(cardObject, this.cardId);
            }
            broadcast("com.brinetor.wevip.kCBGetCardInfoResponse");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void buildParams(String... params) {
        this.cardId = params[0];
        this.requestParams.put("cardId", this.cardId);
        super.buildParams(params);
    }
}
