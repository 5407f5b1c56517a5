/*
 * Loads the security questions for a phone number. On success responseMsg holds the returned data
 * array as JSON text; on failure it holds the server's remind message.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQuestionRequest extends BaseHttpTask
{
    @Override
    public final String getTag()
    {
        return "/account/getQuestion";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        try
        {
            responseRet = CardUtils.getResultCode(result);

            if(!responseRet.equals("0")){
                responseMsg = CardUtils.getRemindMessage(result);
            }else{
                JSONArray cardList = CardUtils.getDataArray(result);
                // If the reply has no data array, the resulting exception is caught and no
                // broadcast is sent.
                responseMsg = cardList.toString();
            }
            broadcast("com.brinetor.wevip.kCBGetQuestionResponse");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void buildParams(String... params)
    {

        this.requestParams.put("phone", params[0]);
        super.buildParams(params);
    }
}
