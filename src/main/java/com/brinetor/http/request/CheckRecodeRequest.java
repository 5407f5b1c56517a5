/*
 * Verifies a code sent for a phone and type, then broadcasts the outcome.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

/**
 * Checks a code for phone and type; responseMsg is filled only when the code is not "0".
 */
public class CheckRecodeRequest extends BaseHttpTask
{
    @Override
    public final String getTag()
    {
        return "/account/checkRecode";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        responseRet = CardUtils.getResultCode(result);
        System.out.println("result: " + responseRet);
        // This is a string comparison, so only the exact text "0" counts as success.
        if(!responseRet.equals("0")) {
            responseMsg = CardUtils.getRemindMessage(result);
        }
        // The broadcast is sent whether the check succeeded or not; listeners read responseRet and
        // responseMsg.
        broadcast("com.brinetor.wevip.kCBAuthCodeResponse");
    }

    @Override
    public final void buildParams(String... params)
    {
        this.requestParams.put("phone", params[0]);
        this.requestParams.put("code", params[1]);
        this.requestParams.put("type", params[2]);
        super.buildParams(params);
    }
}
