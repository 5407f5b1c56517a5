/*
 * Submits a password reset and broadcasts the forget-password response. The request carries the
 * code, type, phone, new password, card number and security answer.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

public class ForgetPasswordRequest extends BaseHttpTask
{
    @Override
    public final String getTag()
    {
        return "/account/forgetPassword";
    }


    @Override
    public final void setResult(JSONObject result)
    {
        try
        {

            responseRet = CardUtils.getResultCode(result);

            // A remind message is kept only when the code is not exactly "0".
            if(!responseRet.equals("0")){
                responseMsg = CardUtils.getRemindMessage(result);
            }
            broadcast("com.brinetor.wevip.kCBForgetPwdResponse");
        }
        catch (Exception e)
        {
            // Any exception, including a missing result code, skips the broadcast.
            e.printStackTrace();
        }
    }

    @Override
    public final void buildParams(String... params)
    {
        // params must hold six entries, in the order put below.
        this.requestParams.put("code", params[0]);
        this.requestParams.put("type", params[1]);
        this.requestParams.put("phone", params[2]);
        this.requestParams.put("pass", params[3]);
        this.requestParams.put("card_no", params[4]);
        this.requestParams.put("answer", params[5]);
        super.buildParams(params);
    }
}
