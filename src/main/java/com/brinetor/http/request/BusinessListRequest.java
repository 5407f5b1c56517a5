/*
 * Requests a page of businesses by formatting five values given to buildParams into the path's
 * query string. The values are, in order: page, rp, busNam, industryType and randomNum.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

public class BusinessListRequest extends BaseHttpTask
{
    private String[] params;

    @Override
    public final String getTag()
    {
        // The values go in unencoded, and params must already be set, or this line throws
        // NullPointerException.
        return String.format("/cardManage/businessList.htm?page=%s&rp=%s&busNam=%s&industryType=%s&randomNum=%s",
                this.params[0],
                this.params[1],
                this.params[2],
                this.params[3],
                this.params[4]);
    }

    @Override
    public final void buildParams(String... params)
    {
        this.params = params;
    }
}
