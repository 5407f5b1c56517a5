/*
 * Requests business details by writing the four values given to buildParams straight into the
 * query string of the path. No request parameters are set, and super.buildParams is not called.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

public class BusinessInfoRequest extends BaseHttpTask
{
    private String[] params;
    @Override
    public final String getTag()
    {
        // The values are inserted as-is, without URL encoding, so buildParams must run first with
        // at least four values.
        return String.format("/cardManage/businessInfo.htm?id=%s&cardId=%s&seachTyp=%s&randomNum=%s",
				this.params[0],
                this.params[1],
                this.params[2],
                this.params[3]);
    }


    @Override
    public final void buildParams(String... params)
    {
        this.params = params;
    }

}
