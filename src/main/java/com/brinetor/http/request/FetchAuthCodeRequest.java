/*
 * Asks the recode endpoint to send an authentication code for a phone and type. It stores the
 * remind message when the code is not "0" and always broadcasts the fetch-auth-code response.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

public class FetchAuthCodeRequest extends BaseHttpTask
{
    @Override
    public final String getTag()
    {
        return "/account/recode";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        responseRet = CardUtils.getResultCode(result);
        if(!responseRet.equals("0")){
            responseMsg = CardUtils.getRemindMessage(result);
        }
        // Listeners tell success from failure by responseRet; responseMsg stays unset on success.
        broadcast("com.brinetor.wevip.kCBFetchAuthCodeResponse");
    }

    @Override
    public final void buildParams(String... params)
    {
        this.requestParams.put("phone", params[0]);
        this.requestParams.put("type", params[1]);
        super.buildParams(params);
    }
}
