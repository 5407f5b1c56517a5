/*
 * Registers an account with phone, code, password and device name. On success it builds a
 * CustomerInfo from the first data item with Gson, stamps it with the local creation time and
 * caches it as the current user. Every parsed reply triggers the register broadcast.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.data.DataCache;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends BaseHttpTask
{
    @Override
    public final String getTag()
    {
        return "/account/register";
    }


    @Override
    public final void setResult(JSONObject result)
    {
        try
        {
            responseRet = CardUtils.getResultCode(result);
            // Unlike the login reply, the photo field is stored exactly as returned, with no URL
            // normalisation.
            if(responseRet.equals("0")){
                JSONObject cardObject = CardUtils.getFirstDataItem(result);
                CustomerInfo customerInfo = new com.google.gson.Gson().fromJson(cardObject.toString(), CustomerInfo.class);
                // String.valueOf of the Date gives its toString form, recording when this reply
                // was processed.
                customerInfo.setCreateDate(String.valueOf(new Date(System.currentTimeMillis())));
                DataCache.setCurrentUser(customerInfo);
            }
            broadcast("com.brinetor.wevip.kCBRegisterResponse");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void buildParams(String... params)
    {
        // params must hold four entries in this order.
        this.requestParams.put("phone", params[0]);
        this.requestParams.put("code", params[1]);
        this.requestParams.put("pass", params[2]);
        this.requestParams.put("devicename", params[3]);
        super.buildParams(params);
    }

}
