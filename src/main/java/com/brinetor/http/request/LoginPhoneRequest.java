/*
 * Logs in by phone and password. On success it builds a CustomerInfo from the first data item with
 * Gson, normalises its photo URL, stamps a creation date and caches it as the current user. Every
 * parsed reply ends with the login broadcast.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.data.DataCache;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPhoneRequest extends BaseHttpTask
{
    @Override
    public final String getTag()
    {
        return "/account/loginPhone";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        try
        {
            responseRet = CardUtils.getResultCode(result);
            if(responseRet.equals("0")){
                JSONObject cardObject = CardUtils.getFirstDataItem(result);
                CustomerInfo customerInfo = new com.google.gson.Gson().fromJson(cardObject.toString(), CustomerInfo.class);

                String photoUrl = customerInfo.getPhoto();
                // Null, empty or "null" photos become "". A relative path such as "/img/a.png"
                // becomes CardUtils.mainUrl + "/img/a.png". Absolute http or https URLs are kept.
                if (photoUrl != null && photoUrl.length() != 0 && !"null".equals(photoUrl)) {
                    if (!photoUrl.startsWith("http://") && !photoUrl.startsWith("https://")) {
                        customerInfo.setPhoto(CardUtils.mainUrl + photoUrl);
                    } else {
                        customerInfo.setPhoto(photoUrl);
                    }
                } else {
                    customerInfo.setPhoto("");
                }
                // This records the local time of login in Date.toString format, not a server
                // value.
                customerInfo.setCreateDate(String.valueOf(new Date(System.currentTimeMillis())));
                DataCache.setCurrentUser(customerInfo);
            }
            broadcast("com.brinetor.wevip.kCBLoginResponse");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void buildParams(String... params)
    {
        // params order is phone, password, device name.
        this.requestParams.put("phone", params[0]);
        this.requestParams.put("pass",  params[1]);
        this.requestParams.put("devicename", params[2]);
        super.buildParams(params);
    }

    /**
     * Sends the same broadcast as setResult, so login listeners are also notified on this
     * callback.
     */
    @Override
    public final void onMessage() {
        broadcast("com.brinetor.wevip.kCBLoginResponse");
    }
}
