/*
 * Registers a subscription for a price and product, then broadcasts the outcome. On a successful
 * reply the broadcast carries the first returned data item as JSON text; otherwise it carries
 * null.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSubscriberRequest extends BaseHttpTask {
    @Override
    public final String getTag() {
        return "/account/addSubscriber";
    }

    @Override
    public final void setResult(JSONObject result) {
        try {
            responseRet = CardUtils.getResultCode(result);
            String orderCardInfoString = null;
            // Only result code 0 produces a payload. Any other code, or a success with no data
            // item, leaves orderCardInfoString null.
            if (Integer.parseInt(responseRet) == 0) {
                JSONObject orderCardInfo = CardUtils.getFirstDataItem(result);
                if (orderCardInfo != null) {
                    orderCardInfoString = orderCardInfo.toString();
                }
            }
            broadcast("com.brinetor.wevip.kCBFetchTradeNumResponse", orderCardInfoString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void buildParams(String... params) {
        this.requestParams.put("price_id", params[0]);
        this.requestParams.put("product", params[1]);
        // params must hold at least three entries. The activity_id parameter is left out when the
        // third entry is null or the literal text "null".
        if (params[2] != null && !params[2].equals("null"))
            this.requestParams.put("activity_id", params[2]);

        super.buildParams(params);
    }
}
