/*
 * Signs the user out; the reply handler only stores the code and broadcasts the logout response.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

public class SignOutRequest extends BaseHttpTask
{
    @Override
    public final String getTag()
    {
        return "/account/signOut";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        // No cached user or card data is cleared here.
        responseRet = CardUtils.getResultCode(result);
        broadcast("com.brinetor.wevip.kCBLogoutResponse");
    }

    @Override
    public final void buildParams(String... params)
    {
        super.buildParams(params);
    }


}
