/*
 * Asks the recode endpoint to issue a code for a phone and type. It keeps the server's remind
 * message on failure and always broadcasts the child-number response.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

public class ChildNumRequest extends BaseHttpTask {

    @Override
    public final String getTag()
    {
        return "/account/recode";
    }


    @Override
    public final void setResult(JSONObject result)
    {
        // FetchAuthCodeRequest handles the reply the same way on the same endpoint; only the
        // broadcast action differs.
        responseRet = CardUtils.getResultCode(result);
        if(!responseRet.equals("0")){
            responseMsg = CardUtils.getRemindMessage(result);
        }
        broadcast("com.brinetor.wevip.kCBFetchChildNumResponse");
    }

    @Override
    public final void buildParams(String... params)
    {
        this.requestParams.put("phone", params[0]);
        this.requestParams.put("type", params[1]);
        super.buildParams(params);
    }

}
